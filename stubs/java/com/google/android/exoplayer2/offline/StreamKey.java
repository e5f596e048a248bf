package com.google.android.exoplayer2.offline;

/**
 * Stand-in for ExoPlayer 2.9's StreamKey (only 2.19 is served, without the 2.9 classes): a key of a downloaded stream.
 */
public final class StreamKey {
}
