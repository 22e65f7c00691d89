/*
 * Assembles a Retrofit instance for the app's services. The Builder constructor makes a GetRequest
 * whose client builder gets the ServerAddress interceptor, plus a Moshi with the date, map and
 * Kotlin adapters. The setters then install clients built from that shared client builder, and
 * build() returns the Retrofit. Each client setter replaces the client set before it, so whichever
 * of setTimeout, addAuthorizationHeader or setDefaultHttpClient runs last decides the client in
 * use.
 */
package com.IxleVan.basemodules.retrofit;

import com.IxleVan.basemodules.retrofit.ApiGateway.DateAdapter;
import com.IxleVan.basemodules.retrofit.ApiGateway.LinkedHashSetOfStringAdapter;
import com.IxleVan.basemodules.utils.ServerAddress;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class GetRequest extends AbstractRequest {

    @Override
    public boolean getRetryOnConnectionFailure() {
        return false;
    }

    /**
     * Builder for object creation
     */


    public static class Builder {
        private Retrofit.Builder retrofit;
        private GetRequest request;

        public Builder() {
            request = new GetRequest();
            request.client.addInterceptor(ServerAddress::intercept);
            Moshi moshi = new Moshi.Builder()
                    .add(new DateAdapter())
                    .add(new LinkedHashSetOfStringAdapter())
                    .add(new KotlinJsonAdapterFactory()).build();

            this.retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.mobileapp.example/api/v1/")
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient());
        }

        public Builder addAuthorizationHeader(final String token) {
            // With a null or empty token no auth interceptor is added, but the client is still
            // rebuilt from the shared builder, replacing any client set earlier.
            if (token == null || token.isEmpty()) {
                retrofit.client(new OkHttpClient(request.client));
                return this;
            }
            Interceptor interceptor = chain -> {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // addHeader appends, so a token of abc yields Authorization: Bearer abc next to
                // any header already present; Connection is set with header, which replaces.
                requestBuilder.addHeader("Authorization", "Bearer " + token);
                requestBuilder.header("Connection", "close");
                Request request = requestBuilder.build();
                return chain.proceed(request);
            };
            // Register the interceptor on the client builder's interceptor list
            request.client.addInterceptor(interceptor);
            retrofit.client(new OkHttpClient(request.client));
            return this;
        }

        public Retrofit build() {
            return retrofit.build();
        }




        public Builder setBaseUrl(String url) {
            retrofit.baseUrl(url);
            return this;
        }

        public Builder setDefaultHttpClient() {
            retrofit.client(new OkHttpClient(request.client));
            return this;
        }

        public Builder setTimeout(OkHttpClient.Builder httpClient) {
            httpClient.addInterceptor(ServerAddress::intercept);
            OkHttpClient timedClient = new OkHttpClient(httpClient);
            retrofit.client(timedClient);
            // Copies the timeouts onto the shared builder, e.g. 75 s becomes 75000 ms, so a client
            // later rebuilt by addAuthorizationHeader keeps them.
            request.client.connectTimeout(timedClient.connectTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .readTimeout(timedClient.readTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .writeTimeout(timedClient.writeTimeoutMillis(), TimeUnit.MILLISECONDS);
            return this;
        }


    }
}
