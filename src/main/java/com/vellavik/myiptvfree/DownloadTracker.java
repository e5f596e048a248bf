package com.vellavik.myiptvfree;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the finished downloads by URI, as the download manager reports them, so that playback can
 * prefer their stream keys.
 */
public class DownloadTracker implements DownloadManager.Listener {
    /**
     * Keyed by content URI. A later completed download action for the same URI replaces the
     * earlier one.
     */
    private final HashMap<Uri, DownloadAction> trackedDownloads = new HashMap<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile,
                           DownloadAction.Deserializer[] deserializers) {
    }

    /**
     * The stream keys of the finished download of this URI, or an empty list when there is none.
     */
    public List<StreamKey> getStreamKeys(Uri uri) {
        DownloadAction action = trackedDownloads.get(uri);
        if (action == null) {
            return Collections.emptyList();
        }
        return action.getKeys();
    }

    @Override
    public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        // Only completed tasks change the map. Failed or running tasks leave the last finished
        // download in place.
        if (taskState.state != DownloadManager.TaskState.STATE_COMPLETED) {
            return;
        }
        // A completed remove action drops the URI, so getStreamKeys then returns the empty list.
        if (taskState.action.isRemoveAction) {
            trackedDownloads.remove(taskState.action.uri);
        } else {
            trackedDownloads.put(taskState.action.uri, taskState.action);
        }
    }
}
