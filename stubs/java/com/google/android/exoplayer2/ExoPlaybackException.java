package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.9's ExoPlaybackException (only 2.19 is served, without the 2.9 classes): a fatal playback error with its type and cause.
 */
public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    /** The error type, one of the TYPE_ constants. */
    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    /** The source error; only for TYPE_SOURCE. */
    public IOException getSourceException() {
        // These getters don't check the type; the library throws IllegalStateException for another
        // type.
        return (IOException) getCause();
    }

    /** The renderer error; only for TYPE_RENDERER. */
    public Exception getRendererException() {
        return (Exception) getCause();
    }

    /** The unexpected error; only for TYPE_UNEXPECTED. */
    public RuntimeException getUnexpectedException() {
        return (RuntimeException) getCause();
    }
}
