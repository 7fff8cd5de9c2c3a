/*
 * Gives native modules a common parent that only passes the react context on to
 * ReactContextBaseJavaModule.
 */
package com.dorvivel.yjroottools.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Base of the app's own native modules.
 */
public abstract class CBaseModule extends ReactContextBaseJavaModule {
    public CBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
