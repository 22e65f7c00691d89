package com.IxleVan.basemodules.retrofit;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Moshi adapter for dates, written by the servers as "yyyy-MM-dd HH:mm:ss".
 */
public class DateAdapter {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    @ToJson
    String toJson(Date date) {
        return format().format(date);
    }

    @FromJson
    Date fromJson(String date) throws ParseException {
        return format().parse(date);
    }
}
