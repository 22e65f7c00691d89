package com.IxleVan.basemodules.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the app's requests at the server named by the system property ixlevan.server (for example
 * http://127.0.0.1:8080/), keeping the original host as the first path segment:
 * https://api.x.example/api/v1/auth/login goes to http://127.0.0.1:8080/api.x.example/api/v1/auth/login.
 * Unset, every URL stays as the code wrote it.
 */
public final class ServerAddress {
    public static final String PROPERTY = "ixlevan.server";

    private ServerAddress() {
    }

    public static String of(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        base = base.endsWith("/") ? base : base + "/";
        int host = url.indexOf("://");
        return url.startsWith(base) || host < 0 ? url : base + url.substring(host + 3);
    }

    /** OkHttp 3 interceptor (the Retrofit clients): sends each call to of(its URL). */
    public static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String target = of(url);
        return chain.proceed(target.equals(url) ? request : request.newBuilder().url(target).build());
    }
}
