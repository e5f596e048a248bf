package com.google.android.exoplayer2.offline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.9's DownloadManager (only 2.19 is served, without the 2.9 classes): the queue of downloads, told of finished
 * tasks. Nothing here starts a download.
 */
public final class DownloadManager {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Ignores its arguments; ExoPlayer's manager restores queued actions from the action file.
     */
    public DownloadManager(DownloaderConstructorHelper helper, int maxSimultaneousDownloads, int minRetryCount,
                           File actionFile, DownloadAction.Deserializer... deserializers) {
    }

    /** Adds a listener of task state changes. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Releases the manager. */
    public void release() {
        listeners.clear();
    }

    public interface Listener {
        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);
    }

    /** The state of one download task. */
    public static final class TaskState {
        public static final int STATE_COMPLETED = 2;

        public final DownloadAction action;
        public final int state;

        public TaskState(DownloadAction action, int state) {
            this.action = action;
            this.state = state;
        }
    }
}
