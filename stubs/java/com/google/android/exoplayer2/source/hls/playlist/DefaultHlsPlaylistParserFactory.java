package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.9's DefaultHlsPlaylistParserFactory (only 2.19 is served, without the 2.9 classes): playlist parsing limited to downloaded streams.
 */
public final class DefaultHlsPlaylistParserFactory {
    public DefaultHlsPlaylistParserFactory(List<StreamKey> streamKeys) {
    }
}
