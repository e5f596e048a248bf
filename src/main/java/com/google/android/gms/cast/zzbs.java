/*
 * Fixed MediaChannelResult that returns the Status given at construction.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class zzbs implements RemoteMediaPlayer.MediaChannelResult {
    private final Status status;

    zzbs(RemoteMediaPlayer.zzb request, Status status) {
        this.status = status;
    }

    public final Status getStatus() {
        return this.status;
    }
}
