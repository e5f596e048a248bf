package com.google.android.exoplayer2.source.smoothstreaming.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

/**
 * Stand-in for ExoPlayer 2.9's SsDownloadAction (only 2.19 is served, without the 2.9 classes): the deserializer of SmoothStreaming downloads.
 */
public final class SsDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("ss");
}
