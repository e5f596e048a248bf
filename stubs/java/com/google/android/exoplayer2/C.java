package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.9's C (only 2.19 is served, without the 2.9 classes): content type constants.
 */
public final class C {
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
}
