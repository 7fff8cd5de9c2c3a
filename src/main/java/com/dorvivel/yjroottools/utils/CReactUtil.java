/*
 * Converts org.json trees into React Native bridge maps and arrays that can be handed to JS. The
 * two methods call each other for nested values, recursing once per nesting level, and test value
 * types in the same order.
 */
package com.dorvivel.yjroottools.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class CReactUtil {
    /**
     * Nested objects and arrays are converted too; JSON null stays null.
     */
    public static WritableMap jsonObject2WritableMap(JSONObject jsonObject) throws JSONException {
        WritableMap map = Arguments.createMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // Integer is tested before Number so whole ints keep putInt; Long, Double and any
            // other Number become doubles.
            if (value instanceof JSONObject) {
                map.putMap(key, jsonObject2WritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, jsonArray2WritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                map.putNull(key);
            }
        }
        return map;
    }

    public static WritableArray jsonArray2WritableArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = Arguments.createArray();
        // Index order is kept, so element i of the JSON array becomes element i of the result.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(jsonObject2WritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(jsonArray2WritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                // As in the map case, Integer goes before Number so only Integer values stay ints.
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushNull();
            }
        }
        return array;
    }
}
