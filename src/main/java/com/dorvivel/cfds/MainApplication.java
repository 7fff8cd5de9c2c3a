/*
 * Sets up the React Native host for the app. The JS bundle is loaded from a file in the app's
 * private files directory, developer support is on only when AppMetaUtil reports a test APK, and
 * the app's native packages are registered, the Aliyun player package among them. onCreate
 * initialises SoLoader first, then syncs the debug flag, sets up the local update manager and
 * starts the push channel.
 */
package com.dorvivel.cfds;

import android.support.multidex.MultiDexApplication;

import cn.reactnative.modules.wx.WeChatPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.avishayil.rnrestart.ReactNativeRestartPackage;
import com.corbt.keepawake.KCKeepAwakePackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.alinz.reactnativewebviewbridge.WebViewBridgePackage;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.dorvivel.aliyun.vod.RNAliyunPlayerPackage;
import com.dorvivel.cfds.util.AppMetaUtil;
import com.dorvivel.push.AliyunPushNotification;
import com.dorvivel.push.PushNotificationPackage;
import com.dorvivel.rnupdate.local.modules.CUpdateManager;
import com.dorvivel.rnupdate.local.modules.CUpdatePackage;
import com.dorvivel.yjroottools.utils.AppUtils;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnative.module.common.AppCommonPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.tkporter.sendsms.SendSMSPackage;
import com.zmxv.RNSound.RNSoundPackage;

import fr.bamlab.rnimageresizer.ImageResizerPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  /**
   * Built once per Application instance; getReactNativeHost always returns this same host.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        // 指向本地目录中的jsbundle文件
        protected String getJSBundleFile() {

          // Gives the path <filesDir>/rn_dir_use/index.bundle, so the bundle must already exist in
          // app-private storage before the host loads it.
          String directory = getApplicationContext().getFilesDir().getAbsolutePath() + "/rn_dir_use/";

          return directory + "index.bundle";
        }

        @Override
        public boolean getUseDeveloperSupport() {
          // Decided at run time from the app context, not from BuildConfig.DEBUG.
          return AppMetaUtil.isTestApk(getApplicationContext());
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // Arrays.asList returns a fixed-size list, so packages are added by editing this call,
          // and each listed package contributes its native modules to the bridge.
          return Arrays.asList(
              new MainReactPackage(),
              new ImageResizerPackage(),
              new KCKeepAwakePackage(),
              new RNCWebViewPackage(),
              new FastImageViewPackage(),
              new RNGestureHandlerPackage(),
              new PickerPackage(),
              new ImagePickerPackage(),
                new LinearGradientPackage(),
                  new OrientationPackage(),
                  new RNSoundPackage(),
                  new PushNotificationPackage(),
                  new RNDeviceInfo(),
                  new WeChatPackage(),
                  SendSMSPackage.getInstance(),
                  new SvgPackage(),
                  new SplashScreenReactPackage(),
                  new CUpdatePackage(),
                  new ReactNativeRestartPackage(),
              new AppCommonPackage(),
              new ReactNativeAudioPackage(),
              new WebViewBridgePackage(),
              new RNAliyunPlayerPackage()
          );
        }

        @Override
        protected String getJSMainModuleName() {
          // The entry module name requested from the packager when developer support is on.
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialised before any React Native native library is loaded; false turns
    // off native exopackage loading.
    SoLoader.init(this, /* native exopackage */ false);

	AppUtils.syncIsDebug(this.getApplicationContext());

    CUpdateManager.initLocal(this);
    // The push channel is given its app keys and secrets, plus the MiPush ID and key, once at
    // startup.
    AliyunPushNotification.initCloudChannel(getApplicationContext(), "YOUR_PUSH_APP_KEY", "YOUR_PUSH_APP_SECRET", "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
  }
}
