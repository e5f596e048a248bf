/*
 * Request that carries an app id and LaunchOptions and passes both, unchanged, with itself, to the
 * client's method a.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzco;

final class zzh
extends Cast.zza {
    private final String appId;
    /**
     * Stored as given; zzg builds its own LaunchOptions instead.
     */
    private final LaunchOptions launchOptions;

    zzh(Cast.CastApi.zza api, GoogleApiClient googleApiClient, String appId, LaunchOptions launchOptions) {
        super(googleApiClient);
        this.appId = appId;
        this.launchOptions = launchOptions;
    }

    public final void doExecute(zzco client) {
        try {
            client.a(this.appId, this.launchOptions, this);
            return;
        } catch (IllegalStateException illegalStateException) {
            this.a(2001);
            return;
        }
    }
}
