package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.MediaStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for play-services-cast's zzdh (the served 18.1.0 ships other internals that can't host this
 * library's files): the media channel. Each call becomes the JSON command that would go to
 * the receiver, with the values given, and is handed to the sender; the request is tracked until
 * the receiver or the sender ends it with a status code.
 */
public final class zzdh {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    /** Hands a command to the receiver; throws IllegalStateException when it can't. */
    public interface zza {
        void a(String namespace, String message, long requestId);
    }

    private final zza sender;
    private final Map<Long, zzdp> pending = new HashMap<>();
    private long nextRequestId = 1;
    private MediaStatus mediaStatus;

    public zzdh(zza sender) {
        this.sender = sender;
    }

    /** The last media status the receiver reported, or null. */
    public MediaStatus a() {
        return mediaStatus;
    }

    /** Pause. */
    public long a(zzdp callback, JSONObject customData) throws zzdl {
        return send(callback, command("PAUSE", customData, true));
    }

    /** Stop. */
    public long b(zzdp callback, JSONObject customData) throws zzdl {
        return send(callback, command("STOP", customData, true));
    }

    /** Play. */
    public long c(zzdp callback, JSONObject customData) throws zzdl {
        return send(callback, command("PLAY", customData, true));
    }

    /** Asks for the media status. */
    public long b(zzdp callback) {
        try {
            return send(callback, command("GET_STATUS", null, false));
        } catch (zzdl impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    /** Seek to a position in milliseconds, with a resume state. */
    public long a(zzdp callback, long position, int resumeState, JSONObject customData) throws zzdl {
        JSONObject json = command("SEEK", customData, true);
        put(json, "currentTime", position / 1000.0);
        if (resumeState == 1) {
            put(json, "resumeState", "PLAYBACK_START");
        } else if (resumeState == 2) {
            put(json, "resumeState", "PLAYBACK_PAUSE");
        }
        return send(callback, json);
    }

    /** Stream volume, from 0 to 1. */
    public long a(zzdp callback, double volume, JSONObject customData) throws zzdl {
        if (Double.isInfinite(volume) || Double.isNaN(volume)) {
            throw new IllegalArgumentException("Volume cannot be " + volume);
        }
        JSONObject json = command("SET_VOLUME", customData, true);
        put(json, "volume", volumeJson("level", volume));
        return send(callback, json);
    }

    /** Stream mute. */
    public long a(zzdp callback, boolean muted, JSONObject customData) throws zzdl {
        JSONObject json = command("SET_VOLUME", customData, true);
        put(json, "volume", volumeJson("muted", muted));
        return send(callback, json);
    }

    /** Moves queue items before the item with this id, 0 for the end. */
    public long a(zzdp callback, int[] itemIds, int insertBefore, JSONObject customData) throws zzdl {
        JSONObject json = command("QUEUE_REORDER", customData, true);
        JSONArray ids = new JSONArray();
        for (int itemId : itemIds) {
            ids.put(itemId);
        }
        put(json, "itemIds", ids);
        if (insertBefore != 0) {
            put(json, "insertBefore", insertBefore);
        }
        return send(callback, json);
    }

    /** Ends the tracked request with this status code. */
    public void a(long requestId, int statusCode) {
        zzdp callback = pending.remove(requestId);
        if (callback != null) {
            callback.a(requestId, statusCode);
        }
    }

    /**
     * A message from the receiver: a MEDIA_STATUS is kept and ends its request with success; an
     * error type ends its request with status 2100.
     */
    public void a(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        long requestId = json.optLong("requestId", -1);
        if ("MEDIA_STATUS".equals(json.getString("type"))) {
            JSONArray statuses = json.getJSONArray("status");
            mediaStatus = statuses.length() == 0 ? null : new MediaStatus(statuses.getJSONObject(0));
            a(requestId, 0);
        } else {
            a(requestId, 2100);
        }
    }

    private JSONObject command(String type, JSONObject customData, boolean needsSession) throws zzdl {
        JSONObject json = new JSONObject();
        put(json, "type", type);
        if (needsSession) {
            if (mediaStatus == null) {
                throw new zzdl();
            }
            put(json, "mediaSessionId", mediaStatus.getMediaSessionId());
        }
        if (customData != null) {
            put(json, "customData", customData);
        }
        return json;
    }

    private long send(zzdp callback, JSONObject json) {
        long requestId = nextRequestId++;
        put(json, "requestId", requestId);
        sender.a(NAMESPACE, json.toString(), requestId);
        pending.put(requestId, callback);
        return requestId;
    }

    private static JSONObject volumeJson(String key, Object value) {
        JSONObject volume = new JSONObject();
        put(volume, key, value);
        return volume;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
