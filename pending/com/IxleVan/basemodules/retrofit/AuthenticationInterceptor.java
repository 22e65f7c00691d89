package com.IxleVan.basemodules.retrofit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) {

        Request original = chain.request();

        // Request customization: add request headers
        String value = original.c.b("Authorization");
        // A request that already carries a non-empty Authorization header is passed on unchanged.
        if (value != null && !value.isEmpty()) {
            return chain.proceed(original);
        }

        Request.Builder requestBuilder = original.newBuilder()
                .b("Authorization", authToken);

        Request request = new Request(requestBuilder);
        return chain.proceed(request);
    }
}
