// Stand-in for react-native-sound's React Native package: registers no modules.
package com.zmxv.RNSound;

import com.facebook.react.shell.MainReactPackage;

public class RNSoundPackage extends MainReactPackage {
}
