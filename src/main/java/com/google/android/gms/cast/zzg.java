package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzco;

final class zzg
extends Cast.zza {
    private final String appId;

    /**
     * Launch is called with the options' relaunchIfRunning flag set to false. A state error
     * completes this call with status 2001.
     */
    public final void doExecute(zzco client) {
        try {
            LaunchOptions launchOptions = new LaunchOptions();
            launchOptions.setRelaunchIfRunning(false);
            client.a(this.appId, launchOptions, this);
            return;
        } catch (IllegalStateException illegalStateException) {
            this.a(2001);
            return;
        }
    }

    zzg(Cast.CastApi.zza api, GoogleApiClient googleApiClient, String appId) {
        super(googleApiClient);
        this.appId = appId;
    }
}
