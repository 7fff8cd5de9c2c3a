/*
 * Loads the native bspatch library when the class initializes, trying a second time if the first
 * load fails. patch passes three file paths to native code and returns its int result.
 */
package com.dorvivel.rnupdate.utils;

public class PatchUtil {
    static {
        try {
            System.loadLibrary("bspatch");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            // If this load also fails, the error is only printed, and a later call to patch throws
            // UnsatisfiedLinkError.
            try {
                System.loadLibrary("bspatch");
            } catch (UnsatisfiedLinkError e1) {
                e1.printStackTrace();
            }
        }
    }
    public static native int patch(String oldPath,String newPath,String patchPath);
}
