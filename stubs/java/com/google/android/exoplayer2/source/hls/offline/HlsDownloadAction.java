package com.google.android.exoplayer2.source.hls.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

/**
 * Stand-in for ExoPlayer 2.9's HlsDownloadAction (only 2.19 is served, without the 2.9 classes): the deserializer of HLS downloads.
 */
public final class HlsDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("hls");
}
