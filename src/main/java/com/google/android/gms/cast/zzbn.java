/*
 * Sends a volume value and customData to the media channel for a RemoteMediaPlayer. It follows the
 * same lock, bind, call and unbind steps as the other requests. Its catch is wider than theirs:
 * besides IllegalStateException and zzdl, it also turns IllegalArgumentException into status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

final class zzbn extends RemoteMediaPlayer.zzb {
    private GoogleApiClient googleApiClient;
    private RemoteMediaPlayer remoteMediaPlayer;
    /**
     * The volume is stored without any check; only an IllegalArgumentException thrown by the
     * channel call turns a value into a failed result.
     */
    private double volume;
    private JSONObject customData;

    protected final void doExecute(zzco client) {
        synchronized (this.remoteMediaPlayer.lock) {
            this.remoteMediaPlayer.sender.a(this.googleApiClient);
            try {
                this.remoteMediaPlayer.mediaChannel.a(this.callback, this.volume, this.customData);
                return;
            } catch (IllegalArgumentException | IllegalStateException | zzdl ex) {
                this.setResult(this.createFailedResult(new Status(2100)));
                return;
            } finally {
                // The sender binding is cleared on every path out of the try.
                this.remoteMediaPlayer.sender.a(null);
            }
        }
    }

    public zzbn(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, double volume, JSONObject customData) {
        this.remoteMediaPlayer = remoteMediaPlayer;
        this.googleApiClient = googleApiClient;
        this.volume = volume;
        this.customData = customData;
    }
}
