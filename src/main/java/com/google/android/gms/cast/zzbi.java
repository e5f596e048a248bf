/*
 * Moves one queue item, found by its item id, to a new queue position on the remote player. It
 * does this by turning the target index into the id of the item it must be placed before.
 * doExecute takes the player's lock, checks the item and the index, looks up the neighbouring item
 * in the current media status, and then hands the move to the media channel together with this
 * request's callback. Bad input and channel errors finish the request through setResult instead of
 * being thrown.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import java.util.Locale;

import org.json.JSONObject;

final class zzbi extends RemoteMediaPlayer.zzb {
    private GoogleApiClient googleApiClient;
    private RemoteMediaPlayer remoteMediaPlayer;
    private int itemId;
    private int newIndex;
    private JSONObject customData;

    protected final void doExecute(zzco client) {
        // Holding the player's lock puts this request in line with every other request that takes
        // the same lock, so the index lookup and the sender binding cannot interleave with theirs.
        synchronized (remoteMediaPlayer.lock) {
            int currentIndex = remoteMediaPlayer.getIndexById(this.itemId);
            // An index of -1 means the item id is not in the queue. The request then finishes with
            // a failed result built from status 0, and nothing is sent.
            if (currentIndex == -1) {
                this.setResult(this.createFailedResult(new Status(0)));
                return;
            }
            // A negative target is rejected with code 2001 and a message that names it; for
            // example, -2 gives "Invalid newIndex -2.".
            if (this.newIndex < 0) {
                this.setResult(this.createFailedResult(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", this.newIndex))));
                return;
            }
            // Moving an item to the index it already has sends nothing and also finishes with a
            // status-0 result.
            if (currentIndex == this.newIndex) {
                this.setResult(this.createFailedResult(new Status(0)));
                return;
            }
            // Moving forward: the item goes before the one that follows the target slot.
            int targetIndex = this.newIndex > currentIndex ? this.newIndex + 1 : this.newIndex;
            // Example: with the item at index 1 and newIndex 3, targetIndex is 4. Going back from
            // 3 to 1, targetIndex is 1, so the item lands before the item now at index 1.
            MediaQueueItem mediaQueueItem = remoteMediaPlayer.getMediaStatus().getQueueItem(targetIndex);
            // When getQueueItem returns null for targetIndex, for example when moving past the
            // last item, 0 is sent as the insert-before id.
            int insertBeforeItemId = mediaQueueItem != null ? mediaQueueItem.getItemId() : 0;
            // The sender points at this request's client only for the length of the channel call
            // below.
            remoteMediaPlayer.sender.a(this.googleApiClient);
            try {
                // On success no result is set here; the request finishes through this.callback,
                // which is handed to the channel.
                remoteMediaPlayer.mediaChannel.a(this.callback, new int[]{this.itemId}, insertBeforeItemId, this.customData);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.setResult(this.createFailedResult(new Status(2100)));
                return;
            } finally {
                // The finally block runs after both the return and the catch, so the sender is
                // always cleared, even when the call fails.
                remoteMediaPlayer.sender.a(null);
            }
        }
    }

    /**
     * The constructor only stores its arguments. All checks run later in doExecute, against the
     * queue as it stands when the request executes.
     */
    public zzbi(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, int itemId, int newIndex, JSONObject customData) {
        this.remoteMediaPlayer = remoteMediaPlayer;
        this.googleApiClient = googleApiClient;
        this.itemId = itemId;
        this.newIndex = newIndex;
        this.customData = customData;
    }
}
