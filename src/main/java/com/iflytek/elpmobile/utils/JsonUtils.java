package com.iflytek.elpmobile.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes an object as JSON text: its instance fields by name (superclass fields too), arrays and
 * collections as arrays, maps as objects, numbers, booleans and strings as themselves.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        try {
            Object json = wrap(object);
            return json == JSONObject.NULL ? "null" : (json instanceof String
                    ? JSONObject.quote((String) json) : json.toString());
        } catch (JSONException e) {
            Logger.debug("JsonUtils", e.toString());
            return "null";
        }
    }

    private static Object wrap(Object object) throws JSONException {
        if (object == null) {
            return JSONObject.NULL;
        }
        if (object instanceof Number || object instanceof Boolean || object instanceof String) {
            return object;
        }
        if (object instanceof Character || object instanceof Enum) {
            return object.toString();
        }
        if (object.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int index = 0; index < Array.getLength(object); index++) {
                array.put(wrap(Array.get(object, index)));
            }
            return array;
        }
        if (object instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Iterator it = ((Collection) object).iterator(); it.hasNext(); ) {
                array.put(wrap(it.next()));
            }
            return array;
        }
        JSONObject result = new JSONObject();
        if (object instanceof Map) {
            for (Iterator it = ((Map) object).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                result.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            }
            return result;
        }
        for (Class type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || result.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    result.put(field.getName(), wrap(field.get(object)));
                } catch (IllegalAccessException e) {
                    Logger.debug("JsonUtils", e.toString());
                }
            }
        }
        return result;
    }
}
