// Stand-in for React Native's ReactNativeHost and the host part that builds the React context.
package com.facebook.react;

import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** Creates every package's modules, then loads the bundle, as React Native does at start. */
    public ReactApplicationContext createReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.getNativeModules().put(module.getName(), module);
            }
        }
        String source;
        if (getUseDeveloperSupport()) {
            // Only logged and recorded; React Native would fetch the bundle from this packager
            // URL.
            source = "http://localhost:8081/" + getJSMainModuleName() + ".bundle";
            Log.i("ReactNativeHost", "would ask the packager for " + getJSMainModuleName());
        } else {
            source = getJSBundleFile();
            // A null path throws; React Native instead loads the bundle from the APK's assets.
            if (source == null || !new File(source).isFile()) {
                throw new IllegalStateException("Could not load the JS bundle " + source);
            }
        }
        context.loadBundle(source);
        return context;
    }
}
