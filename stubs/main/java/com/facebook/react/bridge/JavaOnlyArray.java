// Stand-in for React Native's JavaOnlyArray: an array held in Java, printed as JSON.
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Ints stay Integer and toString gives JSON; React Native's stores Double and prints its Java
 * list.
 */
public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    @Override
    public void pushNull() {
        add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        add(value);
    }

    @Override
    public void pushDouble(double value) {
        add(value);
    }

    @Override
    public void pushInt(int value) {
        add(value);
    }

    @Override
    public void pushString(String value) {
        add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }

    @Override
    public String toString() {
        return new JSONArray(this).toString();
    }
}
