package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's AdBreakStatus (the served 18.1.0 ships other internals that can't host this
 * library's files): the state of an ad break, read from a parcel.
 */
public final class AdBreakStatus {
    final long currentBreakTimeInMs;
    final long currentBreakClipTimeInMs;
    final String breakId;
    final String breakClipId;
    final long whenSkippableInMs;

    public AdBreakStatus(long currentBreakTimeInMs, long currentBreakClipTimeInMs, String breakId, String breakClipId, long whenSkippableInMs) {
        this.currentBreakTimeInMs = currentBreakTimeInMs;
        this.currentBreakClipTimeInMs = currentBreakClipTimeInMs;
        this.breakId = breakId;
        this.breakClipId = breakClipId;
        this.whenSkippableInMs = whenSkippableInMs;
    }
}
