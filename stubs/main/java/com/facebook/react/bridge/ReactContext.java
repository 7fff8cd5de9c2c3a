// Stand-in for React Native's ReactContext: the app's context with its modules and JS side.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<String> mEmittedEvents = new Vector<>();
    private volatile String mSourceURL;

    public ReactContext(Context base) {
        super(base);
    }

    /** JS's side of the module: each call, an emitted event, prints and is kept as "name json". */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    String event = args[0] + " " + Arguments.toJson(args[1]);
                    mEmittedEvents.add(event);
                    System.out.println("event " + event);
                    return null;
                }));
    }

    /**
     * True once a bundle URL is recorded; React Native's checks for a live, undestroyed bridge
     * instance.
     */
    public boolean hasActiveCatalystInstance() {
        return mSourceURL != null;
    }

    /**
     * Always null, where React Native's gives the current Activity, if any.
     */
    public Activity getCurrentActivity() {
        return null;
    }

    public Map<String, NativeModule> getNativeModules() {
        return mNativeModules;
    }

    public List<String> getEmittedEvents() {
        return mEmittedEvents;
    }

    public String getSourceURL() {
        return mSourceURL;
    }

    public void loadBundle(String sourceURL) {
        mSourceURL = sourceURL;
    }
}
