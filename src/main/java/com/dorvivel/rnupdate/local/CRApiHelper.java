/*
 * Talks to the update server. check reports the package in use, as stored by CRLocalSpHelper, and
 * returns the raw answer, while download saves a file. setActApi must run first, because check
 * builds its URL from the stored address.
 */
package com.dorvivel.rnupdate.local;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class CRApiHelper {
    private static String sApi;

    public static void setActApi(Context context, String api) {
        sApi = api;
    }

    // GET with the package in use and the app version; returns the answer
    static String check(Context context) throws Exception {
        String url = sApi + (sApi.contains("?") ? "&" : "?")
                + "version=" + enc(CRLocalSpHelper.getVersion(context))
                + "&appVersion=" + enc(CRLocalManager.appVer(context))
                + "&bundleMD5=" + enc(CRLocalSpHelper.getBundleMd5(context))
                + "&assetMD5=" + enc(CRLocalSpHelper.getAssetsMd5(context));
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token; an empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    static void download(String url, File to) throws Exception {
        CRLocalFileHelper.copy(new URL(url).openStream(), to);
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
