package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.9's TrackGroupArray (only 2.19 is served, without the 2.9 classes): the available tracks, never reported here.
 */
public final class TrackGroupArray {
}
