/*
 * Caches the app's debuggable flag in a static field, which stays false until syncIsDebug runs.
 */
package com.dorvivel.yjroottools.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
    public static boolean isDebug = false;

    /**
     * Keeps whether this build is debuggable.
     */
    public static void syncIsDebug(Context context) {
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
