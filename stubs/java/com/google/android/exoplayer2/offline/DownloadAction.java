package com.google.android.exoplayer2.offline;

import android.net.Uri;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.9's DownloadAction (only 2.19 is served, without the 2.9 classes): a download or removal of one URI.
 */
public abstract class DownloadAction {
    public final Uri uri;
    public final boolean isRemoveAction;

    protected DownloadAction(Uri uri, boolean isRemoveAction) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
    }

    /** The stream keys this action downloads. */
    public abstract List<StreamKey> getKeys();

    /** Reads actions of one type back from storage. */
    public static class Deserializer {
        public final String type;

        public Deserializer(String type) {
            this.type = type;
        }
    }
}
