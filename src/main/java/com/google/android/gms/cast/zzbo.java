package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

/**
 * Sends a muted flag with custom data, holding the player's lock for the whole send.
 */
final class zzbo extends RemoteMediaPlayer.zzb {
    private GoogleApiClient c;
    private RemoteMediaPlayer f;
    private boolean d;
    private JSONObject e;

    protected final void a(zzco client) {
        synchronized (this.f.b) {
            // The client is set only for this call; finally clears it even when the send throws.
            this.f.d.a(this.c);
            try {
                this.f.c.a(this.a, this.d, this.e);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                this.f.d.a(null);
            }
        }
    }

    public zzbo(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, boolean muted, JSONObject customData) {
        this.f = remoteMediaPlayer;
        this.c = googleApiClient;
        this.d = muted;
        this.e = customData;
    }
}
