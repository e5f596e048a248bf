package com.google.android.exoplayer2.video;

/**
 * Stand-in for ExoPlayer 2.9's VideoListener (only 2.19 is served, without the 2.9 classes): told when the first frame is rendered.
 */
public interface VideoListener {
    void onRenderedFirstFrame();
}
