package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Moves one queue item, identified by item ID, to a new zero-based index. Requests that need no
 * change finish at once with status 0.
 */
final class zzbi extends RemoteMediaPlayer.zzb {
    private GoogleApiClient e;
    private RemoteMediaPlayer g;
    private int c;
    private int d;
    private JSONObject f;

    protected final void a(zzco client) {
        synchronized (g.b) {
            int currentIndex = g.a(this.c);
            // An item not in the queue counts as done rather than as an error, so nothing is sent.
            if (currentIndex == -1) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(0)));
                return;
            }
            // Only negative indices are rejected here; an index past the end finds no item below
            // and sends 0 as the insert-before ID.
            if (this.d < 0) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", this.d))));
                return;
            }
            if (currentIndex == this.d) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(0)));
                return;
            }
            // Moving forward: the item goes before the one that follows the target slot.
            int targetIndex = this.d > currentIndex ? this.d + 1 : this.d;
            MediaQueueItem mediaQueueItem = g.a().b(targetIndex);
            int insertBeforeItemId = mediaQueueItem != null ? mediaQueueItem.b() : 0;
            // The client is set only for this send and cleared in finally, so a later request
            // cannot reuse it.
            g.d.a(this.e);
            try {
                g.c.a(this.a, new int[]{this.c}, insertBeforeItemId, this.f);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                g.d.a(null);
            }
        }
    }

    public zzbi(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, int itemId, int newIndex, JSONObject customData) {
        this.g = remoteMediaPlayer;
        this.e = googleApiClient;
        this.c = itemId;
        this.d = newIndex;
        this.f = customData;
    }
}
