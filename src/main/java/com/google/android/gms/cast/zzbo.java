/*
 * Sends a muted flag with customData to the media channel for a RemoteMediaPlayer while holding
 * the player's lock. The sender is bound to this request's client for the call and cleared
 * afterwards. IllegalStateException and zzdl give a failed result with status 2100; otherwise the
 * channel completes the request through its callback.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

final class zzbo extends RemoteMediaPlayer.zzb {
    private GoogleApiClient googleApiClient;
    private RemoteMediaPlayer remoteMediaPlayer;
    private boolean muted;
    private JSONObject customData;

    protected final void doExecute(zzco client) {
        synchronized (this.remoteMediaPlayer.lock) {
            this.remoteMediaPlayer.sender.a(this.googleApiClient);
            try {
                // Both true and false go through the same call; this request does not compare the
                // flag with the current state.
                this.remoteMediaPlayer.mediaChannel.a(this.callback, this.muted, this.customData);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.setResult(this.createFailedResult(new Status(2100)));
                return;
            } finally {
                // The sender is reset in finally, so it is cleared even after the catch has set a
                // result.
                this.remoteMediaPlayer.sender.a(null);
            }
        }
    }

    public zzbo(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, boolean muted, JSONObject customData) {
        this.remoteMediaPlayer = remoteMediaPlayer;
        this.googleApiClient = googleApiClient;
        this.muted = muted;
        this.customData = customData;
    }
}
