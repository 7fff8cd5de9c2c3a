// Stand-in for react-native-svg's React Native package: registers no modules.
package com.horcrux.svg;

import com.facebook.react.shell.MainReactPackage;

public class SvgPackage extends MainReactPackage {
}
