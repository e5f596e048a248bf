package com.google.android.exoplayer2.upstream.cache;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.9's Cache (only 2.19 is served, without the 2.9 classes): a media cache that can be released.
 */
public interface Cache {
    void release() throws CacheException;

    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }
    }
}
