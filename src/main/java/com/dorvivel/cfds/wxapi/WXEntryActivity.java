/*
 * Entry activity that passes its launching intent to the WeChat bridge module, then finishes at
 * once without showing a screen.
 */
package com.dorvivel.cfds.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.reactnative.modules.wx.WeChatModule;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
