// Stand-in for react-native-restart's React Native package: registers no modules.
package com.avishayil.rnrestart;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeRestartPackage extends MainReactPackage {
}
