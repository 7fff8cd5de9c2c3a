// Stand-in for Aliyun's push SDK: a notification style.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private boolean mBuildWhenAppInForeground;
    private boolean mServerOptionFirst;

    public void setBuildWhenAppInForeground(boolean build) {
        mBuildWhenAppInForeground = build;
    }

    public void setServerOptionFirst(boolean first) {
        mServerOptionFirst = first;
    }
}
