package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's MediaQueueItem (the served 18.1.0 ships other internals that can't host this
 * library's files): one queue item.
 */
public final class MediaQueueItem {
    private final int itemId;

    public MediaQueueItem(int itemId) {
        this.itemId = itemId;
    }

    /** The item id. */
    public int getItemId() {
        return itemId;
    }
}
