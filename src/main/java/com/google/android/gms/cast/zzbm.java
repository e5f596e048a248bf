package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzdl;

import org.json.JSONObject;

/**
 * Sends a position (a long) and a resume state with custom data. The values are passed on
 * unchanged, and no range is checked here.
 */
final class zzbm extends RemoteMediaPlayer.zzb {
    private GoogleApiClient c;
    private RemoteMediaPlayer g;
    private long d;
    private int e;
    private JSONObject f;

    protected final void a(zzco client) {
        synchronized (this.g.b) {
            // The client is set only for this call; finally clears it even when the send throws.
            this.g.d.a(this.c);
            try {
                this.g.c.a(this.a, this.d, this.e, this.f);
                return;
            } catch (IllegalStateException | zzdl ex) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                this.g.d.a(null);
            }
        }
    }

    public zzbm(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, long position, int resumeState, JSONObject customData) {
        this.g = remoteMediaPlayer;
        this.c = googleApiClient;
        this.d = position;
        this.e = resumeState;
        this.f = customData;
    }
}
