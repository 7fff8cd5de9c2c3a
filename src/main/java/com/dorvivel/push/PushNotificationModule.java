/*
 * React Native module that exposes a push-notification API to JavaScript, in which most methods do
 * nothing on Android. Constructing it hands the React context to Utils, and Utils then starts
 * flushing queued push events into JavaScript. Only removeAllDeliveredNotifications and
 * getDeviceToken reach the Aliyun push service. Permission and badge queries answer with fixed
 * values, and list queries return empty arrays.
 */
package com.dorvivel.push;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public class PushNotificationModule extends ReactContextBaseJavaModule {
    /**
     * Each new instance replaces the stored context in Utils and restarts its polling thread, so
     * the most recently built module receives the events.
     */
    public PushNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Utils.setReactContext(reactContext); // Save react context reference
    }

    @ReactMethod
    public void checkPermissions(final Callback callback) {
        // All three permissions are always reported as false, because nothing here reads the real
        // system settings.
        WritableMap permissions = Arguments.createMap();
        permissions.putBoolean("alert", false);
        permissions.putBoolean("sound", false);
        permissions.putBoolean("badge", false);
        callback.invoke(permissions);
    }

    @ReactMethod
    public void requestPermissions(ReadableMap permissions) {
        // Not used on android
    }

    @ReactMethod
    public void abandonPermissions() {
        // Not used on android
    }

    /**
     * Resolves with null, so JavaScript never receives a launch notification from this module.
     */
    @ReactMethod
    public void getInitialNotification(Promise promise) {
        // Not used on android
        promise.resolve(null);
    }

    @ReactMethod
    public void presentLocalNotification(ReadableMap details) {
        // Not used on android
    }

    @ReactMethod
    public void scheduleLocalNotification(ReadableMap details) {
        // Not used on android
    }

    /**
     * The callback always gets an empty array, because local notifications are never stored.
     */
    @ReactMethod
    public void getScheduledLocalNotifications(Callback callback) {
        callback.invoke(Arguments.createArray());
    }

    @ReactMethod
    public void cancelAllLocalNotifications() {
        // Not used on android
    }

    @ReactMethod
    public void cancelLocalNotifications(ReadableMap userInfo) {
        // Not used on android
    }

    @ReactMethod
    public void getDeliveredNotifications(Callback callback) {
        // Not used on android
        callback.invoke(Arguments.createArray());
    }

    @ReactMethod
    public void removeAllDeliveredNotifications() {
        // This clears notifications through the push SDK; the identifier-based
        // removeDeliveredNotifications below does nothing.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.clearNotifications();
    }

    @ReactMethod
    public void removeDeliveredNotifications(ReadableArray identifiers) {
        // Not used on android
    }

    @ReactMethod
    public void getApplicationIconBadgeNumber(Callback callback) {
        // Not used on android
        callback.invoke(0);
    }

    @ReactMethod
    public void setApplicationIconBadgeNumber(int number) {
        // Not used on android
    }

    @ReactMethod
    public void getDeviceToken(Promise promise) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The id is read from the SDK on every call instead of being cached, so the promise
        // reflects the SDK's current value.
        String deviceToken = pushService.getDeviceId();
        promise.resolve(deviceToken);
    }

    @ReactMethod
    public void onFinishRemoteNotification(String receivedId, String fetchResult) {
        // Not used on android
    }

    @Override
    public String getName() {
        // JavaScript finds this module through NativeModules by this exact string.
        return "YRNPushNotification";
    }
}
