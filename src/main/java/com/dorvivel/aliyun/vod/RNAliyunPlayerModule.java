/*
 * Bridges one shared VOD player to React Native JavaScript. prepare builds a play-auth source from
 * the vid and playAuth arguments, creates or resets the player, starts asynchronous preparation
 * with autoplay, and registers listeners that forward player callbacks as device events. The other
 * methods work on the same player field: start, replay, pause, stop and the status queries reject
 * with "no player" until prepare has run, and again after releasePlayer clears it. Each rejection
 * is logged under TAG and uses the event or method name as its code.
 */
package com.dorvivel.aliyun.vod;

import android.util.Log;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNAliyunPlayerModule extends ReactContextBaseJavaModule {

    /**
     * Created lazily by the first prepare, reset and reused by later prepare calls, and set back
     * to null by releasePlayer.
     */
    private AliyunVodPlayer player;

    /**
     * Each name is used both as the emitted event name and as the promise rejection code for the
     * matching operation.
     */
    private final String PLAY_PREPARED = "playPrepared";
    private final String PLAY_START = "playStart";
    private final String PLAY_STOP = "playStop";
    private final String PLAY_PAUSE = "playPause";
    private final String PLAY_COMPLETION = "playCompletion";
    private final String PLAY_ERROR = "playError";
    private final String PLAY_REPLAY = "playReplay";

    /**
     * Keys that prepare requires in its args map.
     */
    private static final String VID = "vid";
    private static final String PLAY_AUTH = "playAuth";

    private static final String TAG = "RNAliyunPlayerModule";

    public RNAliyunPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.RNAliyunPlayer.
        return "RNAliyunPlayer";
    }

    private void sendEvent(String eventName, Object o) {
        // Emits through RCTDeviceEventEmitter, so JavaScript subscribes with DeviceEventEmitter
        // using the same event name and receives the map as payload.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, o);
    }

    private void logAndRejectPromise(Promise promise, String eventName,String reason) {
        // The eventName argument becomes the rejection code, which lets JavaScript tell which
        // operation failed.
        Log.e(TAG, eventName + ": " + reason);
        promise.reject(eventName, reason);
    }

    /**
     * 准备播放
     * @param args {vid: string, playAuth: string}
     */
    @ReactMethod
    public void prepare(ReadableMap args, Promise promise) {
        // Both keys are checked before the player is touched, so a missing key leaves any existing
        // player and its current source unchanged.
        if (!args.hasKey(VID)) {
            logAndRejectPromise(promise, PLAY_PREPARED, "no params: " + VID);
            return;
        }
        if (!args.hasKey(PLAY_AUTH)) {
            logAndRejectPromise(promise, PLAY_PREPARED, "no params: " + PLAY_AUTH);
            return;
        }

        // Any exception thrown while building the source or configuring the player ends in one
        // fixed rejection message, and the exception detail is not passed on.
        try {
            String vid = args.getString(VID);
            String playAuth = args.getString(PLAY_AUTH);

            // 播放器播放playAuth形式的资源
            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunPlayAuthBuilder.setVid(vid);
            aliyunPlayAuthBuilder.setPlayAuth(playAuth);
            // The quality is fixed here and cannot be chosen from the args.
            aliyunPlayAuthBuilder.setQuality("LD");
            AliyunPlayAuth aliyunPlayAuth = aliyunPlayAuthBuilder.build();

            // 播放重用
            if (player == null) {
                // The player is tied to the activity that is current at the first prepare.
                player = new AliyunVodPlayer(getCurrentActivity());
            } else {
                // A later prepare reuses the same instance after a reset, so the previous source
                // is dropped before the new one loads.
                player.reset();
            }
            // Preparation is asynchronous, and JavaScript learns that it has finished from the
            // playPrepared event, not from this method's promise.
            player.prepareAsync(aliyunPlayAuth);
            player.setAutoPlay(true);

            // 设置监听
            // 准备成功
            player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    WritableMap resp = Arguments.createMap();
                    // The duration is divided by 1000.0, so 125000 is sent as 125.0.
                    resp.putDouble("duration", player.getDuration() / 1000.0);
                    sendEvent(PLAY_PREPARED, resp);
                }
            });

            // 播放开始
            player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
                @Override
                public void onFirstFrameStart() {
                    WritableMap resp = Arguments.createMap();
                    resp.putString("status", "OK");
                    sendEvent(PLAY_START, resp);
                }
            });

            // 播放完成
            player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    WritableMap resp = Arguments.createMap();
                    resp.putString("status","OK");
                    sendEvent(PLAY_COMPLETION, resp);
                }
            });

            // 播放错误
            player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
                @Override
                public void onError(int code, int extra, String message) {
                    WritableMap resp = Arguments.createMap();
                    // The numeric code is sent as a string, so 4001 arrives as "4001".
                    resp.putString("code", "" + code);
                    resp.putString("msg", message);
                    sendEvent(PLAY_ERROR, resp);
                }
            });

            // 跳转结束
            player.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
                // Seek completion is received but no event is sent to JavaScript.
                @Override
                public void onSeekComplete() {

                }
            });

            // 播放已停止
            player.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
                @Override
                public void onStopped() {
                    WritableMap resp = Arguments.createMap();
                    resp.putString("status", "OK");
                    sendEvent(PLAY_STOP, resp);
                }
            });

            // 切换清晰度
            player.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
                @Override
                public void onChangeQualitySuccess(String finalQuality) {
                    WritableMap resp = Arguments.createMap();
                    resp.putString("status", "OK");
                    // The quality-change events use literal names instead of constants, and
                    // finalQuality is not included in the payload.
                    sendEvent("changeQualitySuccess", resp);
                }

                @Override
                public void onChangeQualityFail(int code, String msg) {
                    WritableMap resp = Arguments.createMap();
                    resp.putString("code", "" + code);
                    resp.putString("msg", msg);
                    sendEvent("changeQualityFail", resp);
                }
            });

            // 循环播放启动
            player.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
                @Override
                public void onCircleStart() {

                }
            });

            // Resolves once the listeners are registered, which is before preparation has
            // finished.
            promise.resolve(null);
        } catch (Exception e) {
            logAndRejectPromise(promise, PLAY_PREPARED, "prepare exception");
        }
    }

    /**
     * 播放
     */
    @ReactMethod
    public void start(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, PLAY_START,"no player");
            return;
        }
        // Resolves right after the call and does not wait for playback to begin; the actual start
        // is reported by the playStart event.
        player.start();
        promise.resolve(null);
    }

    /**
     * 重播
     */
    @ReactMethod
    public void replay(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, PLAY_REPLAY,"no player");
            return;
        }
        player.replay();
        promise.resolve(null);
    }

    /**
     * 暂停
     */
    @ReactMethod
    public void pause(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, PLAY_PAUSE,"no player");
            return;
        }

        // Pausing a player that is not playing is rejected instead of being passed on.
        if (!player.isPlaying()) {
            logAndRejectPromise(promise, PLAY_PAUSE,"player is not running");
            return;
        }

        player.pause();
        promise.resolve(null);
    }

    @ReactMethod
    public void stop(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, PLAY_STOP,"no player");
            return;
        }

        // As with pause, stop is only forwarded while isPlaying is true.
        if (!player.isPlaying()) {
            logAndRejectPromise(promise, PLAY_STOP,"player is not running");
            return;
        }

        player.stop();
        promise.resolve(null);
    }

    @ReactMethod
    public void reset() {
        // Takes no promise, so JavaScript gets no confirmation, and the call does nothing when no
        // player exists.
        if (player != null) {
            player.reset();
        }
    }

    @ReactMethod
    public void releasePlayer() {
        if (player != null) {
            // Setting the field to null makes the next prepare build a new player and makes every
            // promise method reject until then.
            player.release();
            player = null;
        }
    }

    @ReactMethod
    public void getPlayStatus(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, "getPlayStatus", "no player");
            return;
        }
        // Resolves with whatever getPlayerState returns, unchanged.
        promise.resolve(player.getPlayerState());
    }

    @ReactMethod
    public void getDuration(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, "getDuration", "no player");
            return;
        }
        // Unlike the playPrepared event, this value is not divided by 1000.
        promise.resolve(player.getDuration());
    }

    @ReactMethod
    public void getCurrentPosition(Promise promise) {
        if (player == null) {
            logAndRejectPromise(promise, "getCurrentPosition", "no player");
            return;
        }
        // The position is passed through without the seconds conversion used by playPrepared.
        promise.resolve(player.getCurrentPosition());
    }

}
