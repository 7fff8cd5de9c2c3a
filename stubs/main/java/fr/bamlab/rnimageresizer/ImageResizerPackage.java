// Stand-in for react-native-image-resizer's React Native package: registers no modules.
package fr.bamlab.rnimageresizer;

import com.facebook.react.shell.MainReactPackage;

public class ImageResizerPackage extends MainReactPackage {
}
