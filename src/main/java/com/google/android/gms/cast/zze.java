/*
 * Builds the Cast API client from the options given when the API is added. The options must be a
 * non-null Cast.CastOptions; their fields and the connection callbacks are handed to zzco's
 * constructor.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzco;

final class zze extends Api.AbstractClientBuilder {
    zze() {
    }

    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The cast throws ClassCastException when some other options type is passed.
        Cast.CastOptions castOptions = (Cast.CastOptions)options;
        // checkNotNull throws NullPointerException with this message when no options were set,
        // before any client is built.
        Preconditions.checkNotNull(castOptions, "Setting the API options is required.");
        // The option fields are passed in the order deviceId, flags, extras, friendlyName, which
        // is not the order they are declared in.
        return new zzco(context, looper, clientSettings, castOptions.deviceId, castOptions.flags, castOptions.extras, castOptions.friendlyName, connectionCallbacks, onConnectionFailedListener);
    }
}
