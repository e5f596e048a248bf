/*
 * Hides the buffering overlay and pause icon when the player draws its first frame of video;
 * MainActivity registers one instance on every player it builds, so the same views are updated for
 * each stream.
 */
package com.vellavik.myiptvfree;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * The player's video and analytics listener: once the first frame is rendered, the buffering
 * overlay and the pause icon are hidden.
 */
public class PlayerEventListener implements AnalyticsListener, VideoListener, VideoRendererEventListener {
    /**
     * The views are kept from construction and changed directly from the player's callbacks.
     */
    private final LinearLayout updateLayout;
    private final ImageView refreshImage;
    private final ImageView pauseIcon;

    public PlayerEventListener(LinearLayout updateLayout, TextView updateText, ImageView refreshImage,
                               ImageView pauseIcon, Context context) {
        this.updateLayout = updateLayout;
        this.refreshImage = refreshImage;
        this.pauseIcon = pauseIcon;
    }

    @Override
    public void onRenderedFirstFrame() {
        // Stops any animation running on the refresh icon before the overlay holding it is hidden.
        refreshImage.clearAnimation();
        updateLayout.setVisibility(View.GONE);
        // The pause icon is hidden together with the overlay, so the video shows uncovered.
        pauseIcon.setVisibility(View.GONE);
    }
}
