package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's VideoInfo (the served 18.1.0 ships other internals that can't host this
 * library's files): the video size and HDR type, read from a parcel.
 */
public final class VideoInfo {
    final int width;
    final int height;
    final int hdrType;

    /**
     * No getters here, unlike the library's getWidth, getHeight and getHdrType.
     */
    public VideoInfo(int width, int height, int hdrType) {
        this.width = width;
        this.height = height;
        this.hdrType = hdrType;
    }
}
