/*
 * One Gson instance serves every conversion; Gson is thread-safe, so the static field can be
 * shared.
 */
package com.velsatec.utils;

import com.google.gson.Gson;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T toObject(String json, Class<T> clz) {
        return GSON.fromJson(json, clz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
