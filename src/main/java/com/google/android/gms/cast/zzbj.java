/*
 * Runs one media channel command, channel method a with only customData, as a request for a
 * RemoteMediaPlayer. doExecute locks the player, binds the sender to this request's client, calls
 * the channel, and unbinds the sender in finally.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

final class zzbj extends RemoteMediaPlayer.zzb {
    private GoogleApiClient googleApiClient;
    private RemoteMediaPlayer remoteMediaPlayer;
    private JSONObject customData;

    protected final void doExecute(zzco client) {
        synchronized (this.remoteMediaPlayer.lock) {
            this.remoteMediaPlayer.sender.a(this.googleApiClient);
            try {
                // No result is set on success; completion is left to this.callback.
                this.remoteMediaPlayer.mediaChannel.a(this.callback, this.customData);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.setResult(this.createFailedResult(new Status(2100)));
                return;
            } finally {
                // Resetting to null in finally means a failed call does not leave the sender bound
                // to this client.
                this.remoteMediaPlayer.sender.a(null);
            }
        }
    }

    public zzbj(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject customData) {
        this.remoteMediaPlayer = remoteMediaPlayer;
        this.googleApiClient = googleApiClient;
        this.customData = customData;
    }
}
