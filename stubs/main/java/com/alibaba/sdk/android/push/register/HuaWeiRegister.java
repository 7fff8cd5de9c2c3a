// Stand-in for Aliyun's push SDK: the Huawei channel, none off the device.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
