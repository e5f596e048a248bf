package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.9's DataSource (only 2.19 is served, without the 2.9 classes): reads the data at a URI.
 */
public interface DataSource {
    /** Opens the URI and returns its length, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
