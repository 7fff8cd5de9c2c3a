/*
 * Reads ANDROID_ID from the secure settings; Settings.Secure.getString returns null when the
 * setting is absent.
 */
package com.dorvivel.yjroottools.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceHelper {
    public static String getDeviceId(Context context) {
        // The value comes from the settings provider on every call and is not cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
