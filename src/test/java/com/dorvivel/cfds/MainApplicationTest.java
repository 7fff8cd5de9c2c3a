/*
 * Checks how MainApplication sets up React Native: which native modules a fresh context has, and
 * where the bundle is loaded from, depending on the TEST_APK manifest flag.
 */
package com.dorvivel.cfds;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startsWithItsModulesAndTheBundleInUse() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
        // Without the flag, developer support is off.
        assertFalse(host.getUseDeveloperSupport());
        ReactApplicationContext context = host.createReactContext();
        assertTrue(context.getNativeModules().keySet().containsAll(
                Arrays.asList("CUpdate", "RNAliyunPlayer", "YRNPushNotification")));
        // The source must be the bundle file in rn_dir_use, and that file must already exist and
        // have been loaded.
        File bundle = new File(app.getFilesDir(), "rn_dir_use/index.bundle");
        assertEquals(bundle.getAbsolutePath(), context.getSourceURL());
        assertTrue(bundle.isFile() && context.hasActiveCatalystInstance());
    }

    @Test
    public void testApkFlagTurnsOnDeveloperSupport() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is changed in Robolectric's package record before getReactNativeHost is called.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("TEST_APK", true);
        ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
        assertTrue(host.getUseDeveloperSupport());
        // With developer support on, the bundle comes from the local packager address instead of
        // the file.
        assertEquals("http://localhost:8081/index.bundle", host.createReactContext().getSourceURL());
    }
}
