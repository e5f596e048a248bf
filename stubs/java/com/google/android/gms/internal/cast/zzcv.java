package com.google.android.gms.internal.cast;

/**
 * Stand-in for play-services-cast's zzcv (the served 18.1.0 ships other internals that can't host this
 * library's files): equality of two values, either of which may be null.
 */
public final class zzcv {
    private zzcv() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
