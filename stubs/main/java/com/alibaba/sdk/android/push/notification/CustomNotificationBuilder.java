// Stand-in for Aliyun's push SDK: keeps the notification styles by id.
package com.alibaba.sdk.android.push.notification;

import android.util.SparseArray;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder sInstance = new CustomNotificationBuilder();
    private final SparseArray<BasicCustomPushNotification> mStyles = new SparseArray<>();

    public static CustomNotificationBuilder getInstance() {
        return sInstance;
    }

    public void setCustomNotification(int id, BasicCustomPushNotification notification) {
        // Only kept here; Aliyun's SDK builds matching notifications from these styles.
        mStyles.put(id, notification);
    }
}
