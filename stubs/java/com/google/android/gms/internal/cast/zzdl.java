package com.google.android.gms.internal.cast;

import java.io.IOException;

/**
 * Stand-in for play-services-cast's zzdl (the served 18.1.0 ships other internals that can't host this
 * library's files): thrown when a media command needs a media session and the receiver has
 * reported none.
 */
public final class zzdl extends IOException {
    public zzdl() {
        super("No current media session");
    }
}
