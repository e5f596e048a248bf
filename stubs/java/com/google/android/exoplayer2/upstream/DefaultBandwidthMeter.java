package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (only 2.19 is served, without the 2.9 classes): bandwidth estimate, not measured here.
 */
public final class DefaultBandwidthMeter implements TransferListener {
}
