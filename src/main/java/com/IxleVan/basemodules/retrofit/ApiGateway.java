/*
 * Builds the Retrofit services the app calls, each through GetRequest.Builder with a fresh client
 * carrying 75-second connect, read and write timeouts and one base URL. getAppWebService returns a
 * LoginWebService with no token, while the other two factories read the stored token from Prefs
 * and pass it to addAuthorizationHeader after setTimeout, so the client that call installs keeps
 * the copied timeouts. GetRequest.Builder registers the nested Moshi adapters for dates and
 * string-encoded maps.
 */
package com.IxleVan.basemodules.retrofit;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.IxleVan.basemodules.login.userlogin.LoginWebService;
import com.IxleVan.basemodules.utils.Prefs;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import okhttp3.OkHttpClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.google.gson.Gson;

public class ApiGateway {
    @Keep
    public static class LinkedHashSetOfStringAdapter {
        /**
         * Moshi first reads the JSON value as a string, so the field must hold JSON text; Gson
         * then parses that text into a map, e.g. the string {"a":["1"]} becomes a map with key a.
         */
        @FromJson
        synchronized public LinkedHashMap fromJson(String phoneNumber) {
            Gson parser = new Gson();
            return (LinkedHashMap) parser.fromJson(phoneNumber, LinkedHashMap.class);
        }

        /**
         * Returning a String makes Moshi write the map as an escaped JSON string rather than a
         * nested object, the same shape fromJson reads back.
         */
        @ToJson
        public String toJson(LinkedHashMap<String, String[]> value) {
            return new JSONObject(value).toString();
        }
    }

    public static class DateAdapter {
        @FromJson
        synchronized public Date jsonToDate(String phoneNumber) throws ParseException {
            return dateFormat.parse(phoneNumber);
        }

        @ToJson
        public String toJson(Date value) {
            return dateFormat.format(value);
        }

        DateFormat dateFormat;

        DateAdapter() {
            try {
                // The pattern expects a date, a space, 24-hour time and a numeric zone offset such
                // as +0200; Locale.US keeps parsing independent of the device locale.
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US);
            } catch (IllegalArgumentException e) {
                AppLogger.d(e.getMessage(), "catch error");
            }
        }
    }

    private ApiGateway() {
    }


    public static LoginWebService getAppWebService() {
        return new GetRequest.Builder()
                .setTimeout(setConnectionTimeout())
                .setBaseUrl("https://api.mobileapp.example/api/v1/")
                .build()
                .create(LoginWebService.class);
    }

    public static WebService getAuthenticationWebService(Context context) {
        Prefs prefs = new Prefs(context);
        return new GetRequest.Builder()
                .setTimeout(setConnectionTimeout())
                .setBaseUrl("https://api.mobileapp.example/api/v1/")
                .addAuthorizationHeader(prefs.getQStoreToken())
                .build()
                .create(WebService.class);
    }

    public static KotlinApiService getAuthenticationKotlinApiService(Activity activity) {

        Prefs prefs = new Prefs(activity);
        return new GetRequest.Builder()
                .setTimeout(setConnectionTimeout())
                .setBaseUrl("https://api.mobileapp.example/api/v1/")
                .addAuthorizationHeader(prefs.getQStoreToken())
                .build()
                .create(KotlinApiService.class);
    }


    // Client builder with three 75-second timeouts
    private static OkHttpClient.Builder setConnectionTimeout() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(75, TimeUnit.SECONDS);
        client.readTimeout(75, TimeUnit.SECONDS);
        client.writeTimeout(75, TimeUnit.SECONDS);
        return client;
    }
}
