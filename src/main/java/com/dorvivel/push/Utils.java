/*
 * Buffers events meant for JavaScript and emits them through the React device event emitter once a
 * context with an active bridge instance has been set. sendEvent appends to a shared queue and
 * tries to flush right away. setReactContext stores the context and starts a background thread
 * that retries the flush every second. Events queued before a usable context exists wait until a
 * later flush succeeds.
 */
package com.dorvivel.push;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.annotation.Nullable;

public class Utils {
    private static final String LOG_TAG = "PushNotification";

    private static ReactApplicationContext reactContext = null;
    /**
     * A Vector is used, so adds coming from SDK callback threads and the clearing done in the
     * flush are each synchronized on the list.
     */
    private static List<HashMap<String, Object>> queue = new Vector<>();
    private static Thread loopThread;

    static void setReactContext(ReactApplicationContext context) {
        // Any earlier polling thread is interrupted; its sleep then throws, and it exits, so only
        // the newest thread keeps polling.
        if (loopThread != null) {
            loopThread.interrupt();
            loopThread = null;
        }
        reactContext = context;
        // Periodically retries delivery of events queued before the JS bridge was ready
        loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        Thread.sleep(1000);
                        Utils.flushQueuedEvent();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        loopThread.start();
        // The immediate flush means queued events don't have to wait for the first one-second
        // tick.
        flushQueuedEvent();
    }

    static void sendEvent(String eventName, @Nullable WritableMap params) {
        Log.d(LOG_TAG, "sendEvent: " + eventName);
        HashMap<String, Object> event = new HashMap<>();
        event.put("eventName", eventName);
        event.put("params", params);
        queue.add(event);
        flushQueuedEvent();
    }

    synchronized private static void flushQueuedEvent() {
        // Without an active bridge instance nothing is emitted, and the queue stays intact for the
        // next attempt.
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            Log.d(LOG_TAG, "flushQueuedEvent: size:" + queue.size());
            // The count is fixed up front: with 3 events queued, indices 0 to 2 are emitted and
            // exactly those three are then removed.
            int count = queue.size();
            for (int i = 0; i < count; i++) {
                HashMap<String, Object> event = queue.get(i);
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit((String) event.get("eventName"), event.get("params"));
            }
            // Only what was emitted: an event queued meanwhile by another thread waits for the next flush.
            synchronized (queue) {
                queue.subList(0, count).clear();
            }
        }
    }
}
