package com.google.android.gms.cast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-cast's MediaStatus (the served 18.1.0 ships other internals that can't host this
 * library's files): the media session id and queue items of a MEDIA_STATUS message.
 */
public final class MediaStatus {
    private final long mediaSessionId;
    private final List<MediaQueueItem> items = new ArrayList<>();

    public MediaStatus(JSONObject json) throws JSONException {
        mediaSessionId = json.getLong("mediaSessionId");
        JSONArray queue = json.optJSONArray("items");
        for (int i = 0; queue != null && i < queue.length(); i++) {
            items.add(new MediaQueueItem(queue.getJSONObject(i).getInt("itemId")));
        }
    }

    /** The media session id. */
    public long getMediaSessionId() {
        return mediaSessionId;
    }

    /** The queue index of the item with this id, or -1. */
    public int getIndexById(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        // This stub gives -1 for a missing id; the library's method returns null then.
        return -1;
    }

    /** The queue item at this index, or null. */
    public MediaQueueItem getQueueItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
