package com.google.android.exoplayer2.analytics;

/**
 * Stand-in for ExoPlayer 2.9's AnalyticsListener (only 2.19 is served, without the 2.9 classes): analytics events, none reported here.
 */
public interface AnalyticsListener {
}
