/*
 * Starts WXEntryActivity and WXPayEntryActivity with an intent and checks that each one logs that
 * intent under the WeChatModule tag and is already finishing right after create.
 */
package com.dorvivel.cfds.wxapi;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void eachActivityHandsOnItsIntentAndFinishes() {
        for (Class<? extends Activity> type : Arrays.asList(WXEntryActivity.class, WXPayEntryActivity.class)) {
            // Each activity's own class name goes into errCode, so the log check cannot pass on
            // the other activity's earlier entry.
            Intent intent = new Intent("wx.result").putExtra("errCode", type.getSimpleName());
            Activity activity = Robolectric.buildActivity(type, intent).create().get();
            assertTrue(activity.isFinishing());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WeChatModule");
            // Only the newest log entry under the tag is checked.
            String last = logs.get(logs.size() - 1).msg;
            assertTrue(last, last.contains("wx.result") && last.contains("errCode=" + type.getSimpleName()));
        }
    }
}
