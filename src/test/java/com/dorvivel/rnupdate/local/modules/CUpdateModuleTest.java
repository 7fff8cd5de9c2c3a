/*
 * Runs CUpdateModule's update flow against a local HttpServer from UpdateServer, which serves
 * package folders named by version. Each update is waited on through Result, a promise that is
 * also a latch. applyBundle then puts the waiting package into use, which getVersion and
 * getJSBundleFile confirm. errorCodes walks the failure codes in the order they are checked.
 */
package com.dorvivel.rnupdate.local.modules;

import com.dorvivel.rnupdate.server.UpdateServer;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorvivel.rnupdate.local.modules.CUpdateManager.*;

@RunWith(RobolectricTestRunner.class)
public class CUpdateModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ReactApplicationContext ctx;
    private CUpdateModule module;

    // Waits for the update's thread too: CUpdateManager drops its listener after it
    private static class Result extends CountDownLatch implements Promise {
        Map value;
        Thread thread;

        Result() {
            super(1);
        }

        public void resolve(Object value) {
            this.value = (Map) value;
            // The resolving thread is kept so that get can wait for it to end.
            thread = Thread.currentThread();
            countDown();
        }

        public void reject(String code, String message) {
        }

        Map get() throws Exception {
            // await returns false after 30 s without a result, which fails the test instead of
            // hanging it.
            assertTrue(await(30, TimeUnit.SECONDS));
            // A thread joining itself would never return, so a resolve on the test thread skips
            // the join.
            if (thread != Thread.currentThread()) {
                thread.join();
            }
            return value;
        }
    }

    @Before
    public void setUp() {
        ctx = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().createReactContext();
        module = (CUpdateModule) ctx.getNativeModules().get("CUpdate");
    }

    private Object update(String api) throws Exception {
        Result r = new Result();
        module.update(api, r);
        return r.get().get("code");
    }

    private static String read(InputStream in) {
        return new Scanner(in).useDelimiter("\\A").next();
    }

    private static File file(File dir, String path, String text) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    // Updates from the server stand-in and applies
    private void updateAndApply(File dir, String ver, int type, String bundle) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = UpdateServer.start(0, dir);
        String api = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Result r = new Result(), res = new Result();
        module.update(api, r);
        // getResult is called while the update may still be running, and it must resolve with the
        // same map as update.
        module.getResult(res);
        Map data = r.get();
        assertEquals(data, res.get());
        assertEquals(CODE_SUCCESS, data.get("code"));
        assertEquals(type, data.get("successType"));
        assertEquals(ver, data.get("newVer"));
        module.applyBundle(new Result());
        assertEquals(ver, CUpdateManager.getVersion(ctx));
        assertEquals(bundle, read(new FileInputStream(CUpdateManager.getJSBundleFile(ctx))));
        // A second check at the new version must find nothing newer.
        assertEquals(CODE_LATEST, update(api));
        server.stop(0);
    }

    @Test
    public void patchThenFullUpdate() throws Exception {
        File dir = tmp.newFolder();
        String base = read(ctx.getAssets().open("index.bundle"));
        // Version 1.0.0 holds the APK's bundle, which is the package in use at first start, so
        // 1.0.1 can be offered against it.
        file(dir, "1.0.0/index.bundle", base);
        // A patch made by bsdiff
        String bundle = base.replace("1.0.0", "1.0.1") + "console.log(1);";
        file(dir, "1.0.1/index.bundle", bundle);
        updateAndApply(dir, "1.0.1", UPDATE_TYPE_PATCH, bundle);
        // New assets: the whole package
        file(dir, "1.0.2/index.bundle", "console.log(2);");
        file(dir, "1.0.2/img/a.png", "png");
        updateAndApply(dir, "1.0.2", UPDATE_TYPE_FULL, "console.log(2);");
    }

    @Test
    public void errorCodes() throws Exception {
        // Nothing listens on port 1, so the request fails with CODE_NETWORK_ERROR.
        assertEquals(CODE_NETWORK_ERROR, update("http://127.0.0.1:1/"));
        File dir = tmp.newFolder();
        file(dir, "1.0.2/index.bundle", "b");
        HttpServer server = UpdateServer.start(0, dir);
        // full is the server's real answer for an old version and serves as the template for
        // altered answers.
        String full = read(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/?version=1").openStream());
        // Answers from a file (file: URLs drop the query)
        String api = file(dir, "answer", "{\"code\":0}").toURI().toString();
        // {"code":0} carries no data, so the result is CODE_RETDATA_IS_NULL.
        assertEquals(CODE_RETDATA_IS_NULL, update(api));
        int code = CODE_MD5_IS_ERROR;
        // Each key breaks exactly one check, and the codes must run consecutively from
        // CODE_MD5_IS_ERROR in the order doUpdate checks the zip, then the bundle, then the
        // assets.
        for (String key : new String[]{"patchFullMD5", "bundleMD5", "assetMD5"}) {
            // Example: "bundleMD5":"ab12" becomes "bundleMD5":"x", and the other fields stay as
            // they were.
            file(dir, "answer", full.replaceAll(key + "\":\"\\w+", key + "\":\"x"));
            assertEquals(code++, update(api));
        }
        server.stop(0);
        module.applyBundle(new Result());
        // No failed update stored a waiting package, so applyBundle leaves version 1.0.0 in use.
        assertEquals("1.0.0", CUpdateManager.getVersion(ctx));
    }
}
