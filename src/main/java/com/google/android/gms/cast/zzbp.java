/*
 * Sends channel method b with only this request's callback, with no extra data, for a
 * RemoteMediaPlayer, holding the player's lock while it does. The sender is bound to the request's
 * client around the call and cleared in finally.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;

final class zzbp extends RemoteMediaPlayer.zzb {
    private GoogleApiClient googleApiClient;
    private RemoteMediaPlayer remoteMediaPlayer;

    protected final void doExecute(zzco client) {
        synchronized (this.remoteMediaPlayer.lock) {
            this.remoteMediaPlayer.sender.a(this.googleApiClient);
            try {
                // Unlike the requests that pass customData, this call is not wrapped for zzdl, and
                // nothing here catches it.
                this.remoteMediaPlayer.mediaChannel.b(this.callback);
                return;
            } catch (IllegalStateException illegalStateException) {
                this.setResult(this.createFailedResult(new Status(2100)));
                return;
            } finally {
                this.remoteMediaPlayer.sender.a(null);
            }
        }
    }

    public zzbp(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient) {
        this.remoteMediaPlayer = remoteMediaPlayer;
        this.googleApiClient = googleApiClient;
    }
}
