// Stand-in for Aliyun's push SDK: the Xiaomi channel, none off the device.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
