// Stand-in for Aliyun's push SDK: turns the push service's broadcast into callbacks.
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {
    private static int sNotificationId;

    // Extra "type" names the kind; "extraMap" holds the extras as JSON text.
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extras = intent.getStringExtra("extraMap");
        switch (intent.getStringExtra("type")) {
            case "notification":
                // Shown on the app's channel.
                context.getSystemService(NotificationManager.class).notify(++sNotificationId, new Notification.Builder(context, "1")
                        .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(summary).build());
                onNotification(context, title, summary, toMap(extras));
                break;
            case "message":
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, summary));
                break;
            case "opened":
                onNotificationOpened(context, title, summary, extras);
                break;
            case "noAction":
                onNotificationClickedWithNoAction(context, title, summary, extras);
                break;
            case "inApp":
                onNotificationReceivedInApp(context, title, summary, toMap(extras), Integer.parseInt(intent.getStringExtra("openType")),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                break;
            case "removed":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    private static Map<String, String> toMap(String json) {
        return JSON.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {});
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
