/*
 * One default Gson instance serves both directions; fromLocalJson parses a JSON string into the
 * given class.
 */
package cn.com.elrotor.mobile.base.util;

import com.google.gson.Gson;

// JSON to objects and back.
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromLocalJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
