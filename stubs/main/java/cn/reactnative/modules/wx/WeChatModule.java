// Stand-in for react-native-wechat's module with WeChat's SDK: logs the intent, reports nothing paid.
package cn.reactnative.modules.wx;

import android.content.Intent;
import android.util.Log;

public class WeChatModule {
    public static void handleIntent(Intent intent) {
        Log.i("WeChatModule", "handleIntent " + intent.getAction() + " " + intent.getExtras());
    }
}
