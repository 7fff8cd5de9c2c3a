// Stand-in for react-native-fast-image's React Native package: registers no modules.
package com.dylanvann.fastimage;

import com.facebook.react.shell.MainReactPackage;

public class FastImageViewPackage extends MainReactPackage {
}
