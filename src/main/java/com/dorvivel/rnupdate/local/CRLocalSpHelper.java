/*
 * Stores the version and the two MD5 hashes of an update package in the private rn_update
 * preferences.
 */
package com.dorvivel.rnupdate.local;

import android.content.Context;
import android.content.SharedPreferences;

// Keys without prefix are of the package in use, with "new_" of the one waiting to be applied
public class CRLocalSpHelper {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("rn_update", Context.MODE_PRIVATE);
    }

    public static String getVersion(Context context) {
        return get(context, "version");
    }

    public static String getBundleMd5(Context context) {
        return get(context, "bundleMd5");
    }

    public static String getAssetsMd5(Context context) {
        return get(context, "assetsMd5");
    }

    static String get(Context context, String key) {
        return sp(context).getString(key, null);
    }

    // A null value removes its key
    static void save(Context context, String prefix, String ver, String bundleMd5, String assetsMd5) {
        // commit writes synchronously, so the values are in place before the caller continues.
        // Example: prefix "new_" with three nulls removes new_version, new_bundleMd5 and
        // new_assetsMd5.
        sp(context).edit().putString(prefix + "version", ver).putString(prefix + "bundleMd5", bundleMd5)
                .putString(prefix + "assetsMd5", assetsMd5).commit();
    }
}
