package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's TransferListener (only 2.19 is served, without the 2.9 classes): told of data transfers; nothing reports to it here.
 */
public interface TransferListener {
}
