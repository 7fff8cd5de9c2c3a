// Stand-in for react-native-linear-gradient's React Native package: registers no modules.
package com.BV.LinearGradient;

import com.facebook.react.shell.MainReactPackage;

public class LinearGradientPackage extends MainReactPackage {
}
