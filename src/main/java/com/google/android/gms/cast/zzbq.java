/*
 * Callback tied to one request id. When a result arrives, it passes the id and the status code to
 * the outer player's media channel.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class zzbq implements ResultCallback {
    private final long requestId;
    private final RemoteMediaPlayer.zza owner;

    zzbq(RemoteMediaPlayer.zza owner, long requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    public final void onResult(Result result) {
        // The cast assumes every result delivered here is a Status; any other Result type throws
        // ClassCastException.
        Status status = (Status)result;
        // Only failed requests are reported back to the media channel.
        if (!status.isSuccess()) {
            // owner.this$0 reaches the RemoteMediaPlayer that encloses owner, and its media
            // channel receives this request's id together with the failure code.
            this.owner.this$0.mediaChannel.a(this.requestId, status.getStatusCode());
        }
    }
}
