/*
 * Sends a position and a resumeState, exactly as given, to the media channel for a
 * RemoteMediaPlayer. It holds the player's lock and binds the sender to the request's client
 * around the call. Channel errors turn into a failed result with status 2100, and success is
 * reported through the request's callback.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

final class zzbm extends RemoteMediaPlayer.zzb {
    private GoogleApiClient googleApiClient;
    private RemoteMediaPlayer remoteMediaPlayer;
    /**
     * No range check is done on position here; the value goes to the channel as it is.
     */
    private long position;
    /**
     * resumeState is passed through unchanged.
     */
    private int resumeState;
    private JSONObject customData;

    protected final void doExecute(zzco client) {
        synchronized (this.remoteMediaPlayer.lock) {
            this.remoteMediaPlayer.sender.a(this.googleApiClient);
            try {
                this.remoteMediaPlayer.mediaChannel.a(this.callback, this.position, this.resumeState, this.customData);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.setResult(this.createFailedResult(new Status(2100)));
                return;
            } finally {
                // Runs whether the call returns or fails, so the sender is never left pointing at
                // this client.
                this.remoteMediaPlayer.sender.a(null);
            }
        }
    }

    public zzbm(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, long position, int resumeState, JSONObject customData) {
        this.remoteMediaPlayer = remoteMediaPlayer;
        this.googleApiClient = googleApiClient;
        this.position = position;
        this.resumeState = resumeState;
        this.customData = customData;
    }
}
