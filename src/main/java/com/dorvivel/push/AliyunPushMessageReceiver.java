/*
 * Turns callbacks from the Aliyun push SDK's message receiver into one React Native event,
 * remoteNotificationReceived, queued through Utils.sendEvent. Each handler except
 * onNotificationRemoved logs, calls the superclass, then builds a map with opened, inApp and
 * remote flags plus title, content and notificationId. All of them but onMessage also copy the
 * push extras into a nested extras map. The flag values tell JavaScript which path produced the
 * event: arrival, a tap that opened it, or arrival handled in-app. Removal is only logged.
 */
package com.dorvivel.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class AliyunPushMessageReceiver extends MessageReceiver {
    private static final String LOG_TAG = "PushNotification";
    /**
     * A single event name is shared by all handlers, so JavaScript tells the cases apart by the
     * boolean flags, not by the name.
     */
    private static final String DEVICE_NOTIF_EVENT = "remoteNotificationReceived";

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d(LOG_TAG, "onNotification: " + title + ", summary:" + summary);
        super.onNotification(context, title, summary, extraMap);

        WritableMap event = Arguments.createMap();
        event.putBoolean("opened", false);
        event.putBoolean("inApp", false);
        event.putBoolean("remote", true);
        // The notification id arrives inside extraMap under this key; the loop below also copies
        // it into extras, so it appears in both places.
        event.putString("notificationId", extraMap.get("_ALIYUN_NOTIFICATION_ID_"));
        event.putString("title", title);
        event.putString("content", summary);

        WritableMap remoteNotification = Arguments.createMap();
        // Extras are copied as a flat string map nested under extras, so a key such as title in
        // extras never overwrites the top-level title.
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            remoteNotification.putString(entry.getKey(), entry.getValue());
        }
        event.putMap("extras", remoteNotification);

        Utils.sendEvent(DEVICE_NOTIF_EVENT, event);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.d(LOG_TAG, "onMessage: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        super.onMessage(context, cPushMessage);

        WritableMap event = Arguments.createMap();
        event.putBoolean("opened", false);
        event.putBoolean("inApp", false);
        event.putBoolean("remote", true);
        // Pass-through messages carry their own message id, so no extras lookup is done and no
        // extras map is attached.
        event.putString("notificationId", cPushMessage.getMessageId());
        event.putString("title", cPushMessage.getTitle());
        event.putString("content", cPushMessage.getContent());

        Utils.sendEvent(DEVICE_NOTIF_EVENT, event);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d(LOG_TAG, "onNotificationOpened: " + title + ", summary:" + summary + ", extraMap:" + extraMap);
        super.onNotificationOpened(context, title, summary, extraMap);

        WritableMap event = Arguments.createMap();
        event.putBoolean("opened", true);
        event.putBoolean("inApp", false);
        event.putBoolean("remote", true);
        event.putString("title", title);
        event.putString("content", summary);

        // Here extras come in as a JSON string rather than a Map, so fastjson parses it first and
        // the id is then read from the parsed object.
        JSONObject extras = JSON.parseObject(extraMap);
        String notificationId = extras.getString("_ALIYUN_NOTIFICATION_ID_");
        event.putString("notificationId", notificationId);

        WritableMap remoteNotification = Arguments.createMap();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            // The cast expects every extras value to be a string, matching the Map<String, String>
            // form the other handlers receive.
            remoteNotification.putString(entry.getKey(), (String) entry.getValue());
        }
        event.putMap("extras", remoteNotification);

        Utils.sendEvent(DEVICE_NOTIF_EVENT, event);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.d(LOG_TAG, "onNotificationClickedWithNoAction: " + title + ", summary:" + summary + ", extraMap:" + extraMap);
        super.onNotificationClickedWithNoAction(context, title, summary, extraMap);

        WritableMap event = Arguments.createMap();
        event.putBoolean("opened", true);
        event.putBoolean("inApp", false);
        event.putBoolean("remote", true);
        event.putString("title", title);
        event.putString("content", summary);

        // Same parsing and copying as onNotificationOpened, so JavaScript sees a click with no
        // action exactly like an opened notification.
        JSONObject extras = JSON.parseObject(extraMap);
        String notificationId = extras.getString("_ALIYUN_NOTIFICATION_ID_");
        event.putString("notificationId", notificationId);

        WritableMap remoteNotification = Arguments.createMap();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            remoteNotification.putString(entry.getKey(), (String) entry.getValue());
        }
        event.putMap("extras", remoteNotification);

        Utils.sendEvent(DEVICE_NOTIF_EVENT, event);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.d(LOG_TAG, "onNotificationReceivedInApp: " + title + ", summary:" + summary);
        super.onNotificationReceivedInApp(context, title, summary, extraMap, openType, openActivity, openUrl);

        WritableMap event = Arguments.createMap();
        event.putBoolean("opened", false);
        // inApp is true only in this handler, which is what separates it from the otherwise
        // identical onNotification event.
        event.putBoolean("inApp", true);
        event.putBoolean("remote", true);
        event.putString("notificationId", extraMap.get("_ALIYUN_NOTIFICATION_ID_"));
        event.putString("title", title);
        event.putString("content", summary);

        WritableMap remoteNotification = Arguments.createMap();
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            remoteNotification.putString(entry.getKey(), entry.getValue());
        }
        // The three open options are added to extras under __-prefixed keys. openType is turned
        // into text, so 1 becomes "1", because extras hold only strings.
        remoteNotification.putString("__openType", String.valueOf(openType));
        remoteNotification.putString("__openActivity", openActivity);
        remoteNotification.putString("__openUrl", openUrl);
        event.putMap("extras", remoteNotification);

        Utils.sendEvent(DEVICE_NOTIF_EVENT, event);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Removal is logged and passed to the superclass only; no event reaches JavaScript.
        Log.d(LOG_TAG, "onNotificationRemoved: " + messageId);
        super.onNotificationRemoved(context, messageId);
    }
}
