package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzco;

final class zzh
extends Cast.zza {
    private final String a;
    private final LaunchOptions c;

    zzh(Cast.CastApi.zza api, GoogleApiClient googleApiClient, String appId, LaunchOptions launchOptions) {
        super(googleApiClient);
        this.a = appId;
        this.c = launchOptions;
    }

    /**
     * Launches with the given options. Only IllegalStateException maps to status 2001; other
     * exceptions propagate.
     */
    public final void a(zzco client) {
        try {
            client.a(this.a, this.c, this);
            return;
        } catch (IllegalStateException illegalStateException) {
            this.a(2001);
            return;
        }
    }
}
