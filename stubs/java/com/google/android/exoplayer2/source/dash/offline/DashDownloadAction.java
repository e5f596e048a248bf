package com.google.android.exoplayer2.source.dash.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

/**
 * Stand-in for ExoPlayer 2.9's DashDownloadAction (only 2.19 is served, without the 2.9 classes): the deserializer of DASH downloads.
 */
public final class DashDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("dash");
}
