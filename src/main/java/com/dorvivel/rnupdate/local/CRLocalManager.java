/*
 * Keeps the JS package the app runs from and updates it. update checks the server on a new thread
 * and, on success, builds a complete, verified package in rn_dir_new and records its hashes under
 * the new_ keys, leaving the package in use untouched. At the next start, initLocal swaps that
 * package in; on first run it copies the bundle from the APK instead. Results go to CUpdateManager
 * through setCode and onUpdateComplete.
 */
package com.dorvivel.rnupdate.local;

import android.content.Context;

import com.dorvivel.rnupdate.local.model.CRUpdateModel;
import com.dorvivel.rnupdate.local.model.CRUpdateRespModel;
import com.dorvivel.rnupdate.utils.PatchUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static com.dorvivel.rnupdate.local.modules.CUpdateManager.*;

// rn_dir_use holds the package in use, rn_dir_new a verified one waiting to be applied
public class CRLocalManager {
    private static final String BUNDLE = "index.bundle";

    public static void initLocal(Context context) {
        File use = new File(context.getFilesDir(), "rn_dir_use");
        try {
            // new_version is written only as the last step of a successful doUpdate, so a non-null
            // value means rn_dir_new is complete.
            String ver = CRLocalSpHelper.get(context, "new_version");
            if (ver != null) {
                CRLocalFileHelper.delete(use);
                new File(context.getFilesDir(), "rn_dir_new").renameTo(use);
                CRLocalSpHelper.save(context, "", ver, CRLocalSpHelper.get(context, "new_bundleMd5"),
                        CRLocalSpHelper.get(context, "new_assetsMd5"));
                // Clearing the new_ keys after the swap keeps the next start from moving the
                // folder again.
                CRLocalSpHelper.save(context, "new_", null, null, null);
            } else if (!new File(use, BUNDLE).exists()) {
                // The base package from the APK, versioned as the app
                CRLocalFileHelper.copy(context.getAssets().open(BUNDLE), new File(use, BUNDLE));
                // Only index.bundle exists at this point, so the asset hash covers no files at
                // all.
                CRLocalSpHelper.save(context, "", appVer(context), CRLocalFileHelper.md5(use, BUNDLE),
                        CRLocalFileHelper.md5(use, null));
            }
        } catch (Exception e) {
            // Failures are only logged, and the app then starts with whatever rn_dir_use holds.
            e.printStackTrace();
        }
    }

    public static void update(final Context context) {
        // getResult waits while the code is -1
        setCode(-1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code is set before onUpdateComplete, so anything notified there reads the
                // final result.
                setCode(doUpdate(context));
                onUpdateComplete();
            }
        }).start();
    }

    private static int doUpdate(Context context) {
        CRUpdateModel m;
        try {
            m = new Gson().fromJson(CRApiHelper.check(context), CRUpdateRespModel.class).getData();
        } catch (Exception e) {
            return CODE_NETWORK_ERROR;
        }
        if (m == null) {
            return CODE_RETDATA_IS_NULL;
        }
        if (!m.isCanUpdate()) {
            return CODE_LATEST;
        }
        setUpdateMsg(m.getCanUpdateResV(), m.getBundleMD5(), m.getAssetMD5(),
                m.getResMD5(), m.getPatchFullMD5());
        // A resUrl in the answer means a patch against the bundle in use; otherwise patchUrl names
        // a whole zip package.
        boolean patch = m.getResUrl() != null;
        setUpdateType(patch ? UPDATE_TYPE_PATCH : UPDATE_TYPE_FULL);
        File use = new File(context.getFilesDir(), "rn_dir_use");
        File out = new File(context.getFilesDir(), "rn_dir_new");
        try {
            // Any earlier waiting package is dropped first, so a failure below never leaves a
            // stale new_version for initLocal to apply.
            CRLocalSpHelper.save(context, "new_", null, null, null);
            CRLocalFileHelper.delete(out);
            File file = new File(context.getCacheDir(), patch ? m.getPatchPkg() : "full.zip");
            CRApiHelper.download(patch ? m.getResUrl() : m.getPatchUrl(), file);
            // The download is saved in the cache folder, so md5 hashes it there by its file name.
            String md5 = CRLocalFileHelper.md5(context.getCacheDir(), file.getName());
            if (!md5.equals(patch ? m.getResMD5() : m.getPatchFullMD5())) {
                return CODE_MD5_IS_ERROR;
            }
            if (patch) {
                // The asset files carry over
                for (String path : CRLocalFileHelper.list(use, "", new TreeSet<String>())) {
                    CRLocalFileHelper.copy(new FileInputStream(new File(use, path)), new File(out, path));
                }
                if (PatchUtil.patch(new File(use, BUNDLE).getPath(), new File(out, BUNDLE).getPath(),
                        file.getPath()) != 0) {
                    return CODE_OTHER_ERROR;
                }
            } else {
                try (ZipFile zip = new ZipFile(file)) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        if (!e.isDirectory()) {
                            CRLocalFileHelper.copy(zip.getInputStream(e), new File(out, e.getName()));
                        }
                    }
                }
            }
            // Both hashes are taken over the finished rn_dir_new, so a patch or zip that produces
            // other content is caught here.
            if (!CRLocalFileHelper.md5(out, BUNDLE).equals(m.getBundleMD5())) {
                return CODE_BUNDLE_IS_ERROR;
            }
            if (!CRLocalFileHelper.md5(out, null).equals(m.getAssetMD5())) {
                return CODE_ASSET_IS_ERROR;
            }
            CRLocalSpHelper.save(context, "new_", m.getCanUpdateResV(), m.getBundleMD5(), m.getAssetMD5());
            return CODE_SUCCESS;
        } catch (Throwable e) {
            e.printStackTrace();
            return CODE_OTHER_ERROR;
        }
    }

    static String appVer(Context context) throws Exception {
        // The manifest versionName serves both as the version of the base package and as the
        // appVersion sent to the server.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
