/*
 * Prepares push delivery. It creates the notification channel on Android 8 and later, initialises
 * the Aliyun push SDK and registers the device with the given key and secret. The registration
 * result comes back asynchronously and is forwarded to JavaScript through Utils.sendEvent, either
 * as the device id or as an error code and message. It then registers the MiPushRegister and
 * HuaWeiRegister auxiliary channels and installs a custom notification builder. Events sent before
 * a React context exists wait in the Utils queue.
 */
package com.dorvivel.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class AliyunPushNotification {
    private static final String LOG_TAG = "PushNotification";

    public static void initCloudChannel(Context applicationContext, String aliAppKey, String aliAppSecret, String miAppId, String miAppKey) {
        // The channel is created before the SDK starts, so it already exists once the SDK begins
        // posting notifications.
        createNotificationChannel(applicationContext);
        PushServiceFactory.init(applicationContext);

        // This is declared final so that the anonymous callback below can read the device id from
        // it on success.
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, aliAppKey, aliAppSecret, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(LOG_TAG, "register success: " + response);
                WritableMap params = Arguments.createMap();
                // The SDK device id goes to JavaScript under the name deviceToken, the same value
                // that PushNotificationModule.getDeviceToken returns.
                params.putString("deviceToken", pushService.getDeviceId());
                Utils.sendEvent("remoteNotificationsRegistered", params);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(LOG_TAG, "register failed: " + errorCode + ", errorMessage:" + errorMessage);
                WritableMap params = Arguments.createMap();
                params.putString("code", errorCode);
                params.putString("message", errorMessage);
                Utils.sendEvent("remoteNotificationRegistrationError", params);
            }
        });

        MiPushRegister.register(applicationContext, miAppId, miAppKey); // 初始化小米辅助推送
        // 华为辅助推送。
        HuaWeiRegister.register(applicationContext);

        // 注册自定义通知栏渠道。
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        // 控制应用在前台时，是否响铃、震动或弹出通知。
        notification.setBuildWhenAppInForeground(false);
        // 优先使用服务端下发的通知选项。
        notification.setServerOptionFirst(true);
        CustomNotificationBuilder.getInstance().setCustomNotification(2, notification);
    }

    private static void createNotificationChannel(Context context) {
        // NotificationChannel exists only from API 26, so older devices skip this block and post
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("1", "通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("通知详情");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Android reads this array as alternating off and on durations in milliseconds,
            // starting with a 100 ms wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }
}
