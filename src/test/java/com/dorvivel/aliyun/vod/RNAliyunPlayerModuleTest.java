/*
 * Drives RNAliyunPlayerModule under Robolectric with a generated silent WAV file and checks what
 * it emits, in order. Promise results are logged into the same list as emitted events, so each
 * test compares a single string that holds both. The main looper is idled by hand to let playback
 * time pass.
 */
package com.dorvivel.aliyun.vod;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

@RunWith(RobolectricTestRunner.class)
public class RNAliyunPlayerModuleTest {
    private ReactApplicationContext ctx;
    private RNAliyunPlayerModule m;
    // Settled promises join the events.
    private final Promise p = new Promise() {
        // "" + v turns a null result into "null", which is why plain resolves show as null in the
        // checks.
        public void resolve(Object v) { ctx.getEmittedEvents().add("" + v); }
        public void reject(String code, String msg) { ctx.getEmittedEvents().add(code + " " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // 4000 one-byte samples at 8000 Hz mono make 0.5 s of audio, which shows up as duration
        // 0.5 and position 500 in the checks.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[4000]), new AudioFormat(8000, 8, 1, true, false), 4000),
                AudioFileFormat.Type.WAVE, new File(dir, "demo.wav"));
        // The property is set before the react context is created.
        System.setProperty("vod.dir", dir.getPath());
        ctx = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().createReactContext();
        m = (RNAliyunPlayerModule) ctx.getNativeModules().get("RNAliyunPlayer");
    }

    private void prepare(String vid, String playAuth) {
        JavaOnlyMap a = new JavaOnlyMap();
        a.put("vid", vid);
        a.put("playAuth", playAuth);
        m.prepare(a, p);
        idle(0);
    }

    private void idle(long ms) {
        ShadowLooper.idleMainLooper(ms);
    }

    private void check(String log) {
        // Drops status, msg texts and push events (sent from another thread).
        assertEquals(log, ctx.getEmittedEvents().toString().replaceAll(" \\{\"status\":\"OK\"}|, remote[^}]*}|\"msg\":\"[^\"]*\"", ""));
    }

    @Test
    public void playsToCompletion() {
        prepare("demo", "x");
        m.getDuration(p);
        // Idling 600 ms runs past the 500 ms of audio, so playback has completed before the
        // position is read.
        idle(600);
        m.getCurrentPosition(p);
        m.getPlayStatus(p);
        m.replay(p);
        m.releasePlayer();
        // After releasePlayer there is nothing to start, so start rejects with "no player".
        m.start(p);
        check("[null, playPrepared {\"duration\":0.5}, playStart, 500, playCompletion, 500, Completed, playStart, null, "
                + "playStart no player]");
    }

    @Test
    public void rejectsAndReportsUnknownVid() {
        m.pause(p);
        // An empty params map rejects before any player is made.
        m.prepare(new JavaOnlyMap(), p);
        prepare("nope", "x");
        m.stop(p);
        check("[playPause no player, playPrepared no params: vid, null, playError {\"code\":\"1\",}, playStop player is not running]");
    }

    @Test
    public void pausesAndStopsOnlyPlaying() {
        prepare("demo", "x");
        idle(200);
        m.pause(p);
        // The second pause rejects, because a paused player no longer counts as running.
        m.pause(p);
        idle(1000);
        m.stop(p);
        m.start(p);
        idle(100);
        // Paused time does not move the position: 200 ms before the pause plus 100 ms after start
        // give 300.
        m.getCurrentPosition(p);
        m.stop(p);
        check("[null, playPrepared {\"duration\":0.5}, playStart, null, playPause player is not running, "
                + "playStop player is not running, null, 300, playStop, null]");
    }
}
