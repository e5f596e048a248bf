package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.9's TrackSelectionArray (only 2.19 is served, without the 2.9 classes): the selected tracks, never reported here.
 */
public final class TrackSelectionArray {
}
