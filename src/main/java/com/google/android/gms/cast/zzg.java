package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzco;

final class zzg
extends Cast.zza {
    private final String a;

    /**
     * Launch is called with the options' a flag set to false. A state error completes this call
     * with status 2001.
     */
    public final void a(zzco client) {
        try {
            String appId = this.a;
            LaunchOptions launchOptions = new LaunchOptions();
            launchOptions.a(false);
            client.a(appId, launchOptions, this);
            return;
        } catch (IllegalStateException illegalStateException) {
            this.a(2001);
            return;
        }
    }

    zzg(Cast.CastApi.zza api, GoogleApiClient googleApiClient, String appId) {
        super(googleApiClient);
        this.a = appId;
    }
}
