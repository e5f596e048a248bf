package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.9's PlaybackParameters (only 2.19 is served, without the 2.9 classes): playback speed and pitch, never changed here.
 */
public final class PlaybackParameters {
}
