package com.google.android.exoplayer2.upstream.cache;

/**
 * Stand-in for ExoPlayer 2.9's NoOpCacheEvictor (only 2.19 is served, without the 2.9 classes): keeps everything cached.
 */
public final class NoOpCacheEvictor {
}
