/*
 * Request carrying an app id and a session id; doExecute passes both, with this request, to the
 * client's method a.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzco;
import com.google.android.gms.internal.cast.zzcz;

final class zzf
extends zzcz {
    private final String appId;
    private final String sessionId;

    zzf(Cast.CastApi.zza api, GoogleApiClient googleApiClient, String appId, String sessionId) {
        super(googleApiClient);
        this.appId = appId;
        this.sessionId = sessionId;
    }

    public final void doExecute(zzco client) {
        try {
            client.a(this.appId, this.sessionId, this);
            return;
        } catch (IllegalArgumentException | IllegalStateException ex) {
            this.a(2001);
            return;
        }
    }
}
