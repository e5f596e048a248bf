package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.9's SimpleExoPlayer (only 2.19 is served, without the 2.9 classes): on prepare it reports buffering, opens the media
 * over HTTP on a background thread, then reports ready and a first rendered frame, or a source
 * error and idle. Nothing is decoded or drawn.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private MediaSource mediaSource;
    private DataSource dataSource;
    private boolean playWhenReady;
    private boolean released;
    private int state = STATE_IDLE;
    private long positionMs;
    private long readyAtMs;

    SimpleExoPlayer(Context context) {
    }

    /** Adds an event listener. */
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Adds an analytics listener; nothing is reported to it here. */
    public void addAnalyticsListener(AnalyticsListener listener) {
    }

    /** Adds a video listener, told of the first rendered frame. */
    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** Adds a video renderer listener; nothing is reported to it here. */
    public void addVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void prepare(final MediaSource source) {
        mediaSource = source;
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataSource opened = source.getDataSourceFactory().createDataSource();
                try {
                    opened.open(source.getUri());
                    opened.read(new byte[1024], 0, 1024);
                    dataSource = opened;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            readyAtMs = SystemClock.elapsedRealtime();
                            setState(STATE_READY);
                            for (VideoListener listener : new ArrayList<>(videoListeners)) {
                                listener.onRenderedFirstFrame();
                            }
                        }
                    });
                } catch (final IOException e) {
                    close(opened);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                                listener.onPlayerError(ExoPlaybackException.createForSource(e));
                            }
                            setState(STATE_IDLE);
                        }
                    });
                }
            }
        }).start();
    }

    /** Sets whether playback proceeds once ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        // Listeners are told on every call here, even when the value is unchanged; the library
        // reports onPlayerStateChanged only when playWhenReady actually changes.
        positionMs = getCurrentPosition();
        readyAtMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /**
     * The position is wall-clock time since the last ready state, play change or seek, added to
     * the stored position, not a media position.
     */
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return positionMs + SystemClock.elapsedRealtime() - readyAtMs;
        }
        return positionMs;
    }

    /**
     * The stub only moves the position: it changes no state and reports neither
     * onPositionDiscontinuity nor onSeekProcessed, both of which the library reports after a seek.
     */
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        readyAtMs = SystemClock.elapsedRealtime();
    }

    /** Releases the player; later calls do nothing. */
    public void release() {
        released = true;
        listeners.clear();
        videoListeners.clear();
        close(dataSource);
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void post(Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    runnable.run();
                }
            }
        });
    }

    private static void close(DataSource source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException ignored) {
        }
    }
}
