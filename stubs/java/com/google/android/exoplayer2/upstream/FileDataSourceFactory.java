package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's FileDataSourceFactory (only 2.19 is served, without the 2.9 classes): reads of cached files; the stand-in cache keeps none.
 */
public final class FileDataSourceFactory {
}
