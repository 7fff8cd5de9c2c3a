/*
 * Tests PushNotificationModule end to end under Robolectric. Push broadcasts are sent to the app's
 * own receiver, and the resulting JS events are read from the context's emitted list. Utils holds
 * the context that events go to; tests replace it to check queuing before JS is up and delivery
 * from many threads.
 */
package com.dorvivel.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh context from the app's host and the module registered in it under
     * YRNPushNotification.
     */
    private final ReactApplicationContext ctx = ((ReactApplication) app).getReactNativeHost().createReactContext();
    private final PushNotificationModule module = (PushNotificationModule) ctx.getNativeModules().get("YRNPushNotification");
    private String token;

    private String deviceToken() {
        // token is set only if the promise resolves during this call, and it is read right after.
        module.getDeviceToken(new Promise() {
            public void resolve(Object value) {
                token = (String) value;
            }

            public void reject(String code, String message) {
            }
        });
        return token;
    }

    private void send(String type, String... extras) {
        // The action and package target the app's own receiver; title T and summary S become title
        // and content in the events.
        Intent intent = new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("title", "T").putExtra("summary", "S");
        // Extras come as name, value pairs: send("x", "a", "1") adds extra a=1.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast before the caller inspects events.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationReachesJsOnceReady() throws Exception {
        // Queued while JS is not up, as at start.
        Utils.setReactContext(new ReactApplicationContext(app));
        AliyunPushNotification.initCloudChannel(app, "k", "s", "", "");
        // The first call has a key and secret; the second has an empty key and must report
        // EMPTY_KEY.
        AliyunPushNotification.initCloudChannel(app, "", "s", "", "");
        // The JS context is created only after both calls, so their results must reach this later
        // context.
        ReactApplicationContext js = ((ReactApplication) app).getReactNativeHost().createReactContext();
        String failed = "remoteNotificationRegistrationError {\"code\":\"EMPTY_KEY\",\"message\":\"app key or secret is empty\"}";
        // Registration finishes on another thread, so the test polls up to 50 times at 100 ms
        // intervals, about 5 s in all.
        for (int i = 0; i < 50 && !js.getEmittedEvents().contains(failed); i++) {
            Thread.sleep(100);
        }
        assertTrue(js.getEmittedEvents().contains(failed));
        assertTrue(js.getEmittedEvents().contains("remoteNotificationsRegistered {\"deviceToken\":\"" + deviceToken() + "\"}"));
    }

    @Test
    public void pushKindsBecomeEvents() {
        String x = "{\"_ALIYUN_NOTIFICATION_ID_\":\"7\"}";
        send("notification", "extraMap", x);
        send("message", "messageId", "m");
        send("opened", "extraMap", x);
        send("noAction", "extraMap", x);
        send("inApp", "extraMap", x, "openType", "1", "openActivity", "A", "openUrl", "U");
        send("removed", "messageId", "m");
        String all = ctx.getEmittedEvents().toString().replace('"', '\'');
        // n is left unclosed so the inApp case can append its __open fields; o is a complete
        // event.
        String n = "remoteNotificationReceived {'opened':false,'inApp':false,'remote':true,'notificationId':'7','title':'T','content':'S','extras':{'_ALIYUN_NOTIFICATION_ID_':'7'";
        String o = "remoteNotificationReceived {'opened':true,'inApp':false,'remote':true,'title':'T','content':'S','notificationId':'7','extras':{'_ALIYUN_NOTIFICATION_ID_':'7'}}";
        // Expected order: notification, then message with messageId as notificationId, opened and
        // noAction both as opened, then inApp; removed adds no event.
        assertTrue(all, all.endsWith(n + "}}, remoteNotificationReceived {'opened':false,'inApp':false,'remote':true,'notificationId':'m','title':'T','content':'S'}, "
                + o + ", " + o + ", " + n.replace("'inApp':false", "'inApp':true") + ",'__openType':'1','__openActivity':'A','__openUrl':'U'}}]"));
    }

    @Test
    public void removeAllDeliveredNotificationsClearsShown() {
        send("notification", "extraMap", "{}");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // One shown notification confirms that the receiver posted it before it is cleared.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        module.removeAllDeliveredNotifications();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void eventsSentFromManyThreadsAreAllEmitted() throws Exception {
        AtomicInteger emitted = new AtomicInteger();
        // getJSModule is overridden so each event named e only increments a counter.
        ReactApplicationContext js = new ReactApplicationContext(app) {
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return jsInterface.cast((DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> {
                    if (name.equals("e")) {
                        emitted.incrementAndGet();
                    }
                });
            }
        };
        js.loadBundle("index.bundle");
        Utils.setReactContext(js);
        Thread[] senders = new Thread[4];
        for (int t = 0; t < senders.length; t++) {
            senders[t] = new Thread(() -> {
                for (int i = 0; i < 20000; i++) {
                    Utils.sendEvent("e", null);
                }
            });
            senders[t].start();
        }
        for (Thread sender : senders) {
            sender.join();
        }
        // 4 threads times 20000 sends each; a lost or doubled event changes the count.
        assertEquals(80000, emitted.get());
    }
}
