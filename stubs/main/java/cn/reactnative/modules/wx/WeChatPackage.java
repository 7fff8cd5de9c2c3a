// Stand-in for react-native-wechat's package: registers no modules.
package cn.reactnative.modules.wx;

import com.facebook.react.shell.MainReactPackage;

public class WeChatPackage extends MainReactPackage {
}
