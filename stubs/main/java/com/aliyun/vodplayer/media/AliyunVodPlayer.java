// Stand-in for Aliyun's VOD player SDK: plays <vid>.wav from the folder in system property vod.dir.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    enum State { Idle, Prepared, Started, Paused, Stopped, Completed, Released }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.Idle;
    private boolean autoPlay;
    private int duration;
    private int pos;
    private long since;
    private OnPreparedListener prepared;
    private OnFirstFrameStartListener firstFrame;
    private OnCompletionListener completion;
    private OnErrorListener error;
    private OnStoppedListener stopped;

    public AliyunVodPlayer(Context context) {
    }

    public void prepareAsync(AliyunPlayAuth auth) {
        handler.post(() -> {
            try {
                if (auth.playAuth.isEmpty()) {
                    throw new Exception("empty playAuth");
                }
                // Only the length of <vid>.wav is read and no sound is played, unlike Aliyun's
                // player, which fetches and renders the video.
                AudioFileFormat f = AudioSystem.getAudioFileFormat(new File(System.getProperty("vod.dir"), auth.vid + ".wav"));
                duration = (int) (f.getFrameLength() * 1000L / f.getFormat().getFrameRate());
            } catch (Exception e) {
                error.onError(1, 0, e.getMessage());
                return;
            }
            state = State.Prepared;
            prepared.onPrepared();
            if (autoPlay) {
                start();
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        prepared = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        firstFrame = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        error = l;
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        stopped = l;
    }

    // Clips never seek, switch quality or loop.
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
    }

    public void setOnCircleStartListener(OnCircleStartListener l) {
    }

    public void start() {
        if (state == State.Paused) {
            play(pos);
        } else if (state != State.Started) {
            replay();
        }
    }

    public void replay() {
        if (state != State.Idle) {
            play(0);
            firstFrame.onFirstFrameStart();
        }
    }

    private void play(int from) {
        halt(State.Started);
        since = SystemClock.uptimeMillis() - from;
        // Playback is only a clock: completion fires after duration minus from, so a 5000 ms clip
        // started at 2000 ends in 3000 ms.
        handler.postDelayed(() -> {
            halt(State.Completed);
            completion.onCompletion();
        }, duration - from);
    }

    private void halt(State to) {
        pos = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        state = to;
    }

    // The module pauses and stops only while playing.
    public void pause() {
        halt(State.Paused);
    }

    public void stop() {
        halt(State.Stopped);
        stopped.onStopped();
    }

    public void reset() {
        halt(State.Idle);
        pos = duration = 0;
    }

    public void release() {
        halt(State.Released);
    }

    public boolean isPlaying() {
        return state == State.Started;
    }

    public String getPlayerState() {
        return state.name();
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return state == State.Started ? (int) Math.min(duration, SystemClock.uptimeMillis() - since) : pos;
    }
}
