package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

/**
 * Same pattern as the other request classes, but calls the b method on the channel with custom
 * data under the player's lock.
 */
final class zzbk extends RemoteMediaPlayer.zzb {
    private GoogleApiClient c;
    private RemoteMediaPlayer e;
    private JSONObject d;

    protected final void a(zzco client) {
        synchronized (this.e.b) {
            // The client is set only for this call; finally clears it even when the send throws.
            this.e.d.a(this.c);
            try {
                this.e.c.b(this.a, this.d);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                this.e.d.a(null);
            }
        }
    }

    public zzbk(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject customData) {
        this.e = remoteMediaPlayer;
        this.c = googleApiClient;
        this.d = customData;
    }
}
