// Stand-in for react-native-image-crop-picker's React Native package: registers no modules.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.shell.MainReactPackage;

public class PickerPackage extends MainReactPackage {
}
