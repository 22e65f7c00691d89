package com.IxleVan.basemodules.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Base of the Retrofit request builders: the HTTP client each one starts from, and the converter
 * that turns an empty body into null instead of a parse error.
 */
public abstract class AbstractRequest {

    /** Whether the client retries a request after a connection failure. */
    public abstract boolean getRetryOnConnectionFailure();

    OkHttpClient.Builder client = new OkHttpClient.Builder().retryOnConnectionFailure(getRetryOnConnectionFailure());

    public static class NullOnEmptyConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> convertOrNull(delegate, body);
        }

        public static Object convertOrNull(Converter<ResponseBody, ?> delegate, ResponseBody body) throws IOException {
            return body.contentLength() == 0 ? null : delegate.convert(body);
        }
    }
}
