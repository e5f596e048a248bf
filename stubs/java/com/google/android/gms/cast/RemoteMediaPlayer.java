package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzcz;
import com.google.android.gms.internal.cast.zzdh;
import com.google.android.gms.internal.cast.zzdp;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-cast's RemoteMediaPlayer (the served 18.1.0 ships other internals that can't host this
 * library's files): the media player's lock, its media channel and the sender that holds the
 * client for one command at a time.
 */
public class RemoteMediaPlayer {
    /** Lock of every media request. */
    final Object lock = new Object();
    final zzdh mediaChannel;
    final zza sender;

    public RemoteMediaPlayer() {
        sender = new zza(this);
        mediaChannel = new zzdh(sender);
    }

    /** The last media status, or null. */
    public MediaStatus getMediaStatus() {
        return mediaChannel.a();
    }

    /** The queue index of the item with this id, or -1. */
    int getIndexById(int itemId) {
        MediaStatus status = getMediaStatus();
        return status == null ? -1 : status.getIndexById(itemId);
    }

    public interface MediaChannelResult extends Result {
    }

    /** Hands the channel's commands to the client set for the current request. */
    static class zza implements zzdh.zza {
        final RemoteMediaPlayer this$0;
        /** The commands handed to a client, in order. */
        final List<String> sentMessages = new ArrayList<>();
        private GoogleApiClient client;

        zza(RemoteMediaPlayer owner) {
            this$0 = owner;
        }

        /** Sets the client of the next sends, or clears it with null. */
        final void a(GoogleApiClient client) {
            this.client = client;
        }

        @Override
        public void a(String namespace, String message, long requestId) {
            if (client == null) {
                throw new IllegalStateException("No GoogleApiClient available");
            }
            // The library sends the message to the receiver over the client; this stub only
            // records it.
            sentMessages.add(message);
        }
    }

    /** A media request, ended by the channel with the receiver's status code. */
    abstract static class zzb extends zzcz<MediaChannelResult> {
        final zzdp callback = new zzdp() {
            @Override
            public void a(long requestId, int statusCode) {
                setResult(createFailedResult(new Status(statusCode)));
            }
        };

        zzb() {
            super(null);
        }

        @Override
        protected MediaChannelResult createFailedResult(Status status) {
            return new zzbs(this, status);
        }
    }
}
