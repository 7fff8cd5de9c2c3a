// Stand-in for react-native-audio's React Native package: registers no modules.
package com.rnim.rn.audio;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeAudioPackage extends MainReactPackage {
}
