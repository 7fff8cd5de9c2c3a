/*
 * Tells whether the installed app's manifest meta-data marks the build as a test build.
 */
package com.dorvivel.cfds.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppMetaUtil {
    /**
     * Reads the manifest's meta-data flag TEST_APK; a release build sets it false.
     */
    public static boolean isTestApk(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and a missing or
            // non-boolean TEST_APK key reads as false.
            return info.metaData != null && info.metaData.getBoolean("TEST_APK");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The lookup is for the app's own package name; if it fails, the build is treated as a
            // normal one.
            return false;
        }
    }
}
