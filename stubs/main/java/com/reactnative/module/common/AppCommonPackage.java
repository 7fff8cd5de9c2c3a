// Stand-in for the common app module's React Native package: registers no modules.
package com.reactnative.module.common;

import com.facebook.react.shell.MainReactPackage;

public class AppCommonPackage extends MainReactPackage {
}
