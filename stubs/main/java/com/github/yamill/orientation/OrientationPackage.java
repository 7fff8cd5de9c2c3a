// Stand-in for react-native-orientation's React Native package: registers no modules.
package com.github.yamill.orientation;

import com.facebook.react.shell.MainReactPackage;

public class OrientationPackage extends MainReactPackage {
}
