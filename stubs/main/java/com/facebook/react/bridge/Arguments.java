// Stand-in for React Native's Arguments: makes the maps and arrays that go to JS.
package com.facebook.react.bridge;

import org.json.JSONObject;

public class Arguments {
    /**
     * Here Java-only; React Native returns a native-backed WritableNativeMap.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** A value as JS would receive it, in JSON. */
    public static String toJson(Object value) {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}
