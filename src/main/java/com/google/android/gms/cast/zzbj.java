package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

/**
 * Sends one media-channel command with optional custom data, holding the player's lock so that
 * setting and clearing the client cannot interleave with other requests.
 */
final class zzbj extends RemoteMediaPlayer.zzb {
    private GoogleApiClient c;
    private RemoteMediaPlayer e;
    private JSONObject d;

    protected final void a(zzco client) {
        synchronized (this.e.b) {
            // The client is set only for this call; finally clears it even when the send throws.
            this.e.d.a(this.c);
            try {
                this.e.c.a(this.a, this.d);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                this.e.d.a(null);
            }
        }
    }

    public zzbj(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject customData) {
        this.e = remoteMediaPlayer;
        this.c = googleApiClient;
        this.d = customData;
    }
}
