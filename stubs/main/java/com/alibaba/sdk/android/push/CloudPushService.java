// Stand-in for Aliyun's push SDK: the push service.
package com.alibaba.sdk.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class CloudPushService {
    private final Context mContext;
    private final SharedPreferences mPrefs;

    public CloudPushService(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onFailed("EMPTY_KEY", "app key or secret is empty");
            return;
        }
        // Made once and kept, so the id stays the same after each start.
        if (getDeviceId() == null) {
            // A random UUID kept only in local preferences, unlike Aliyun's SDK, whose device id
            // comes from registering with its service.
            mPrefs.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
        callback.onSuccess(getDeviceId());
    }

    public String getDeviceId() {
        return mPrefs.getString("deviceId", null);
    }

    public void clearNotifications() {
        mContext.getSystemService(NotificationManager.class).cancelAll();
    }
}
