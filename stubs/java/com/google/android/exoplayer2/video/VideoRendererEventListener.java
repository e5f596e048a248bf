package com.google.android.exoplayer2.video;

/**
 * Stand-in for ExoPlayer 2.9's VideoRendererEventListener (only 2.19 is served, without the 2.9 classes): renderer events, none reported here.
 */
public interface VideoRendererEventListener {
}
