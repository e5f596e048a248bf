package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for play-services-cast's zzco (the served 18.1.0 ships other internals that can't host this
 * library's files): the client of one cast device. The device itself is not here, so the
 * client never connects, and calls that need a connection throw IllegalStateException.
 */
public class zzco extends GmsClient<IInterface> {
    public zzco(Context context, Looper looper, ClientSettings clientSettings, String deviceId, long flags,
                Bundle extras, String friendlyName, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 10, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    /** Joins the running application with this id and session id. */
    public void a(String applicationId, String sessionId, zzcz<?> resultHolder) {
        checkConnected();
    }

    /** Launches the application with this id and options. */
    public void a(String applicationId, LaunchOptions launchOptions, zzcz<?> resultHolder) {
        checkConnected();
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return null;
    }
}
