package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.9's Timeline (only 2.19 is served, without the 2.9 classes): the media timeline, never reported here.
 */
public abstract class Timeline {
}
