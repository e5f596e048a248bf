package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzco;

/**
 * Sends a request with no custom data. Only IllegalStateException is caught here, so other
 * exceptions propagate.
 */
final class zzbp extends RemoteMediaPlayer.zzb {
    private GoogleApiClient c;
    private RemoteMediaPlayer d;

    protected final void a(zzco client) {
        synchronized (this.d.b) {
            // The client is set only for this call; finally clears it even when the send throws.
            this.d.d.a(this.c);
            try {
                this.d.c.b(this.a);
                return;
            } catch (IllegalStateException illegalStateException) {
                this.b((RemoteMediaPlayer.MediaChannelResult) this.a(new Status(2100)));
                return;
            } finally {
                this.d.d.a(null);
            }
        }
    }

    public zzbp(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient) {
        this.d = remoteMediaPlayer;
        this.c = googleApiClient;
    }
}
