// Stand-in for the Android launcher and React Native's JS side: boots the app, then reads JS calls from stdin.
package console;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvivel.yjroottools.utils.CReactUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartConsole {
    public static void main(String[] args) {
        System.setProperty("robolectric.logging", "stdout");
        Result result = new JUnitCore().run(StartConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = ((ReactApplication) app).getReactNativeHost().createReactContext();
        System.out.println("ready " + context.getSourceURL());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                run(app, context, line);
            } catch (InvocationTargetException e) {
                System.out.println("error " + e.getCause());
            } catch (Exception e) {
                System.out.println("error " + e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void run(Application app, ReactApplicationContext context, String line) throws Exception {
        String[] parts = line.split(" ", 3);
        if (parts[0].equals("!wait")) {
            // Real time passes too, for the app's own threads.
            Thread.sleep(Long.parseLong(parts[1]));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
        } else if (parts[0].equals("!broadcast")) {
            Intent intent = withExtras(new Intent(parts[1]).setPackage(app.getPackageName()), parts);
            app.sendBroadcast(intent);
        } else if (parts[0].equals("!activity")) {
            Class<? extends Activity> type = Class.forName(parts[1]).asSubclass(Activity.class);
            // Only create() is run, so the activity goes through onCreate but not onStart or
            // onResume, unlike a launch from the Android launcher, which would resume it.
            Activity activity = Robolectric.buildActivity(type, withExtras(new Intent(app, type), parts)).create().get();
            System.out.println("activity " + parts[1] + (activity.isFinishing() ? " finished" : " shown"));
        } else {
            call(context, line);
        }
    }

    private static Intent withExtras(Intent intent, String[] parts) throws Exception {
        JSONObject extras = new JSONObject(parts.length > 2 ? parts[2] : "{}");
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, extras.getString(key));
        }
        return intent;
    }

    /** Calls Module.method with the JSON arguments, then waits for its promise or callback. */
    private static void call(ReactApplicationContext context, String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        JSONArray args = new JSONArray(space < 0 ? "[]" : line.substring(space + 1));
        String[] names = name.split("\\.", 2);
        NativeModule module = context.getNativeModules().get(names[0]);
        Method method = null;
        for (Method m : module == null || names.length < 2 ? new Method[0] : module.getClass().getMethods()) {
            if (m.isAnnotationPresent(ReactMethod.class) && m.getName().equals(names[1])) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println("error unknown method " + name);
            return;
        }
        final CountDownLatch answered = new CountDownLatch(1);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        boolean waits = false;
        for (int i = 0; i < types.length; i++) {
            waits |= types[i] == Promise.class || types[i] == Callback.class;
            if (types[i] == Promise.class) {
                values[i] = new Promise() {
                    @Override
                    public void resolve(Object value) {
                        System.out.println("resolve " + Arguments.toJson(value));
                        answered.countDown();
                    }

                    @Override
                    public void reject(String code, String message) {
                        System.out.println("reject " + code + " " + message);
                        answered.countDown();
                    }
                };
            } else if (types[i] == Callback.class) {
                values[i] = (Callback) results -> {
                    JavaOnlyArray array = new JavaOnlyArray();
                    Collections.addAll(array, results);
                    System.out.println("callback " + array);
                    answered.countDown();
                };
            } else {
                values[i] = fromJson(args.get(next++), types[i]);
            }
        }
        method.invoke(module, values);
        // A promise or callback that never answers is given up after 60 seconds with nothing
        // printed, whereas a JavaScript promise would simply stay pending.
        for (long end = System.currentTimeMillis() + 60000; waits && answered.getCount() > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            answered.await(10, TimeUnit.MILLISECONDS);
        }
    }

    private static Object fromJson(Object value, Class<?> type) throws Exception {
        if (value instanceof JSONObject) {
            return CReactUtil.jsonObject2WritableMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return CReactUtil.jsonArray2WritableArray((JSONArray) value);
        } else if (value == JSONObject.NULL) {
            return null;
        } else if (type == int.class) {
            return ((Number) value).intValue();
        } else if (type == double.class) {
            return ((Number) value).doubleValue();
        }
        return value;
    }
}
