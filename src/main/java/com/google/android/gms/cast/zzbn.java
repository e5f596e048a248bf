package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

/**
 * Sends a volume value. Unlike the other request classes, this also catches
 * IllegalArgumentException, so a rejected volume also ends with status 2100.
 */
final class zzbn extends RemoteMediaPlayer.zzb {
    private GoogleApiClient c;
    private RemoteMediaPlayer f;
    private double d;
    private JSONObject e;

    protected final void a(zzco client) {
        synchronized (this.f.b) {
            // The client is set only for this call; finally clears it even when the send throws.
            this.f.d.a(this.c);
            try {
                this.f.c.a(this.a, this.d, this.e);
                return;
            } catch (IllegalArgumentException | IllegalStateException | zzdl ex) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                this.f.d.a(null);
            }
        }
    }

    public zzbn(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, double volume, JSONObject customData) {
        this.f = remoteMediaPlayer;
        this.c = googleApiClient;
        this.d = volume;
        this.e = customData;
    }
}
