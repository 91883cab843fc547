package com.pelrilio.opicup.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in one text column as a JSON array, and reads it back. A missing
 * column value reads as an empty list, as the screens iterate it.
 */
public class StringListJson {

    public static String toJson2(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    public static List<String> fromJson2(String json) {
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
