package com.google.android.gms.internal.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for play-services-cast's zzcz (the served 18.1.0 ships other internals that can't host this
 * library's files): one API call, run against the cast client, that ends with a result.
 */
public abstract class zzcz<R extends Result> {
    private R result;

    protected zzcz(GoogleApiClient googleApiClient) {
    }

    /** Runs the call against the client, as the API client does once connected. */
    public final void run(zzco client) {
        doExecute(client);
    }

    /** The call's work against the client. */
    protected abstract void doExecute(zzco client);

    /** The result that a failure with this status gives; by default the status itself. */
    @SuppressWarnings("unchecked")
    protected R createFailedResult(Status status) {
        return (R) status;
    }

    /** Ends the call with a failure of this status code. */
    public final void a(int statusCode) {
        setResult(createFailedResult(new Status(statusCode)));
    }

    /** Ends the call with its result; later results are ignored. */
    public final void setResult(R result) {
        if (this.result == null) {
            this.result = result;
        }
    }

    /** The result, or null while the call has none. */
    public final R await() {
        return result;
    }
}
