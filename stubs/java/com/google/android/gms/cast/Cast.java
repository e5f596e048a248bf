package com.google.android.gms.cast;

import android.os.Bundle;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzcz;
import com.google.android.gms.internal.cast.zzco;

/**
 * Stand-in for play-services-cast's Cast (the served 18.1.0 ships other internals that can't host this
 * library's files): the Cast API, its options and the base of application calls.
 */
public final class Cast {
    static final Api.ClientKey<zzco> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api<CastOptions> API = new Api<>("Cast.API", new zze(), CLIENT_KEY);

    private Cast() {
    }

    public interface CastApi {
        /** The API's implementation, handed to each call. */
        final class zza implements CastApi {
        }
    }

    public static final class CastOptions implements Api.ApiOptions.HasOptions {
        final String deviceId;
        final Bundle extras;
        final String friendlyName;
        final long flags;

        public CastOptions(String deviceId, long flags, Bundle extras, String friendlyName) {
            this.deviceId = deviceId;
            this.flags = flags;
            this.extras = extras;
            this.friendlyName = friendlyName;
        }
    }

    /** An application call that ends with a status. */
    abstract static class zza extends zzcz<Status> {
        zza(GoogleApiClient googleApiClient) {
            super(googleApiClient);
        }
    }
}
