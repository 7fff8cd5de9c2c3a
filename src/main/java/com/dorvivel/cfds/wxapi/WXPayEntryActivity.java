/*
 * Pay-result entry activity: it hands the launching intent to the WeChat bridge module and closes
 * immediately, drawing nothing.
 */
package com.dorvivel.cfds.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.reactnative.modules.wx.WeChatModule;

public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
