package com.google.android.exoplayer2.offline;

/**
 * Stand-in for ExoPlayer 2.9's ProgressiveDownloadAction (only 2.19 is served, without the 2.9 classes): the deserializer of progressive downloads.
 */
public final class ProgressiveDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("progressive");
}
