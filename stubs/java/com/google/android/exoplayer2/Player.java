package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Stand-in for ExoPlayer 2.9's Player (only 2.19 is served, without the 2.9 classes): the playback states and the listener of state changes and errors.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        /** Loading started or stopped. */
        default void onLoadingChanged(boolean isLoading) {
        }

        /**
         * This and onPlayerError are abstract here; the library defaults all listener methods.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /** Repeat mode changed. */
        default void onRepeatModeChanged(int repeatMode) {
        }

        /** Shuffle mode changed. */
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        void onPlayerError(ExoPlaybackException error);

        /** Position discontinuity. */
        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        /** Seek processed. */
        default void onSeekProcessed() {
        }
    }
}
