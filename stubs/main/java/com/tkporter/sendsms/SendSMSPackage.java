// Stand-in for react-native-sms's React Native package: registers no modules.
package com.tkporter.sendsms;

import com.facebook.react.shell.MainReactPackage;

public class SendSMSPackage extends MainReactPackage {
    private static final SendSMSPackage INSTANCE = new SendSMSPackage();

    public static SendSMSPackage getInstance() {
        return INSTANCE;
    }
}
