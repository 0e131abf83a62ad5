// Stand-in for the camera SDK's JSON-to-bean helper: copies JSON values into the public fields of the same name.
package com.videogo.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies JSON values into public non-static int, long, boolean, double or String fields with
 * matching names; other types are skipped.
 */
public class ReflectionUtils {

    public static void convJSONToObject(JSONObject json, Object target) {
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            String name = field.getName();
            Class<?> type = field.getType();
            try {
                if (type == int.class) {
                    field.setInt(target, json.optInt(name));
                } else if (type == long.class) {
                    field.setLong(target, json.optLong(name));
                } else if (type == boolean.class) {
                    field.setBoolean(target, json.optBoolean(name));
                } else if (type == double.class) {
                    field.setDouble(target, json.optDouble(name));
                } else if (type == String.class) {
                    field.set(target, json.optString(name));
                }
            } catch (IllegalAccessException e) {
                // final fields keep their value
            }
        }
    }
}
