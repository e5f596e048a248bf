package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.9's CacheDataSourceFactory (only 2.19 is served, without the 2.9 classes): reads through to the upstream; the stand-in cache keeps nothing, and a released one can't be read.
 */
public final class CacheDataSourceFactory implements DataSource.Factory {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    /**
     * Ignores the cache read factory, sink factory, flags and listener; ExoPlayer's factory writes
     * read data into the cache and reads it back from there.
     */
    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, FileDataSourceFactory cacheReadDataSourceFactory,
                                  Object cacheWriteDataSinkFactory, int flags, Object eventListener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        final DataSource upstream = upstreamFactory.createDataSource();
        return new DataSource() {
            @Override
            public long open(Uri uri) throws IOException {
                if (cache instanceof SimpleCache && ((SimpleCache) cache).released) {
                    throw new IOException("The cache was released");
                }
                return upstream.open(uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return upstream.read(buffer, offset, readLength);
            }

            @Override
            public void close() throws IOException {
                upstream.close();
            }
        };
    }
}
