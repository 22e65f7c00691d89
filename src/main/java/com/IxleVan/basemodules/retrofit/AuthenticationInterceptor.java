/*
 * Interceptor that fills in the Authorization header with the stored token, sent exactly as given
 * with no scheme prefix, only when the outgoing request lacks one.
 */
package com.IxleVan.basemodules.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        // Request customization: add request headers
        String value = original.header("Authorization");
        // A non-empty header the caller already set wins, and the request passes through
        // unchanged.
        if (value != null && !value.isEmpty()) {
            return chain.proceed(original);
        }

        Request.Builder requestBuilder = original.newBuilder()
                .header("Authorization", authToken);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
