package com.google.android.gms.cast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for play-services-cast's HlsSegmentFormat (the served 18.1.0 ships other internals that can't host this
 * library's files): marks a string that names an HLS segment format.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HlsSegmentFormat {
}
