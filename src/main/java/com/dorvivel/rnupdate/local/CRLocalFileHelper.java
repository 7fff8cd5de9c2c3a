/*
 * Provides file helpers for update packages: copy a stream to a file, delete a tree, list the
 * relative paths under a folder, and hash files. list feeds md5, which walks the paths in sorted
 * order so the same tree always gives the same hash.
 */
package com.dorvivel.rnupdate.local;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class CRLocalFileHelper {
    public static String getFilePath(Context context, String dir, String name) {
        return new File(new File(context.getFilesDir(), dir), name).getAbsolutePath();
    }

    static void copy(InputStream from, File to) throws IOException {
        // Parent folders are created first, so copy can write at any depth inside a package folder
        // such as rn_dir_new.
        to.getParentFile().mkdirs();
        // Both streams are closed here, including the caller's stream, even when a read or write
        // fails.
        try (InputStream in = from; OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so those fall straight
        // through to the delete below; folders are emptied before they are removed.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    // Adds prefix + path of each file under dir
    static Set<String> list(File dir, String prefix, Set<String> paths) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Example: with an empty prefix, a file img/a.png under dir is added as
                    // "img/a.png".
                    list(f, prefix + f.getName() + "/", paths);
                } else {
                    paths.add(prefix + f.getName());
                }
            }
        }
        return paths;
    }

    // MD5 of dir/name, or with name null of the files but index.bundle: each path then its bytes
    static String md5(File dir, String name) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        for (String path : name != null ? Collections.singleton(name) : list(dir, "", new TreeSet<String>())) {
            if (name == null) {
                if (path.equals("index.bundle")) {
                    continue;
                }
                // Hashing the path along with the bytes means a renamed or moved asset changes the
                // result.
                md.update(path.getBytes("UTF-8"));
            }
            try (InputStream in = new FileInputStream(new File(dir, path))) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    md.update(buf, 0, n);
                }
            }
        }
        // BigInteger drops leading zero bytes, and %032x pads the hex back to the full 32 digits
        // of a 16-byte MD5.
        return String.format("%032x", new BigInteger(1, md.digest()));
    }
}
