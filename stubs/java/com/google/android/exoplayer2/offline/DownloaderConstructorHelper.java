package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

/**
 * Stand-in for ExoPlayer 2.9's DownloaderConstructorHelper (only 2.19 is served, without the 2.9 classes): the cache and upstream that downloads would use.
 */
public final class DownloaderConstructorHelper {
    public DownloaderConstructorHelper(Cache cache, HttpDataSource.Factory upstreamFactory) {
    }
}
