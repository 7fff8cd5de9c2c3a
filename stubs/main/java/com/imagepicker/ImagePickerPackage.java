// Stand-in for react-native-image-picker's React Native package: registers no modules.
package com.imagepicker;

import com.facebook.react.shell.MainReactPackage;

public class ImagePickerPackage extends MainReactPackage {
}
