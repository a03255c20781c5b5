/*
 * Wraps one shared Gson instance, built once in the static initializer, for converting objects to
 * and from JSON. toJson catches every Throwable and returns an empty string instead. fromJson lets
 * all errors reach the caller. fromJsonArray converts each array element separately into a list.
 */
package com.bytedance.location.sdk.base.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private final static Gson gson;

    private JsonUtils() {

    }

    static {
        // Only transient fields are skipped; giving this modifier list replaces Gson's default
        // exclusion set, so static fields are no longer left out.
        gson  = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
    }

    /**
     * Any failure prints its stack trace and returns "", so an empty string may mean either an
     * error or that Gson itself produced "".
     */
    public static String toJson(Object object, Class clz) {
        String result = "";
        try {
            result = gson.toJson(object, clz);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;

    }

    /**
     * Nothing is caught here; malformed JSON throws JsonSyntaxException to the caller.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * For example, "[{...},{...}]" yields a two-element list; only JsonSyntaxException is caught,
     * so other errors, such as input that is not an array, still reach the caller.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();

        try {
            JsonArray arr = new JsonParser().parse(json).getAsJsonArray();

            for (int i = 0, size = arr.size(); i < size; i++) {
                JsonElement elem = arr.get(i);
                T t = gson.fromJson(elem, clazz);
                list.add(t);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return list;
    }
}
