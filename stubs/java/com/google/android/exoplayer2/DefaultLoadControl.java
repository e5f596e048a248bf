package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Stand-in for ExoPlayer 2.9's DefaultLoadControl (only 2.19 is served, without the 2.9 classes): buffer settings, kept but not used by the stand-in player.
 */
public class DefaultLoadControl {
    /**
     * The library validates these; this doesn't.
     */
    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                              int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
    }
}
