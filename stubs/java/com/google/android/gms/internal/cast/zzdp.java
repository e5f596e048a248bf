package com.google.android.gms.internal.cast;

/**
 * Stand-in for play-services-cast's zzdp (the served 18.1.0 ships other internals that can't host this
 * library's files): told the status code that ends one tracked media request.
 */
public interface zzdp {
    void a(long requestId, int statusCode);
}
