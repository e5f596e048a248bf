package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's HttpDataSource (only 2.19 is served, without the 2.9 classes): a data source over HTTP.
 */
public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
