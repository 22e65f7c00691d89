package com.IxleVan.basemodules.retrofit;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Moshi adapter that reads a JSON array of strings into a LinkedHashSet (order kept, duplicates
 * dropped) and writes it back as an array.
 */
public class LinkedHashSetOfStringAdapter {

    @ToJson
    List<String> toJson(LinkedHashSet<String> set) {
        return new ArrayList<>(set);
    }

    @FromJson
    LinkedHashSet<String> fromJson(List<String> list) {
        return new LinkedHashSet<>(list);
    }
}
