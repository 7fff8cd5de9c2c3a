// Stand-in for react-native-webview-bridge's React Native package: registers no modules.
package com.github.alinz.reactnativewebviewbridge;

import com.facebook.react.shell.MainReactPackage;

public class WebViewBridgePackage extends MainReactPackage {
}
