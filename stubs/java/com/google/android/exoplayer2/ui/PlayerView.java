package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer 2.9's PlayerView (only 2.19 is served, without the 2.9 classes): the video surface with its playback
 * controller, a plain bar at the bottom here.
 */
public class PlayerView extends FrameLayout {
    private final View controller;
    private boolean useController = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controller = new View(context);
        controller.setBackgroundColor(Color.DKGRAY);
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, 48, android.view.Gravity.BOTTOM));
    }

    /**
     * ExoPlayer's PlayerView attaches the player; this stub ignores it.
     */
    public void setPlayer(SimpleExoPlayer player) {
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    /** Shows the controller. */
    public void showController() {
        if (useController) {
            controller.setVisibility(VISIBLE);
        }
    }

    /** Hides the controller. */
    public void hideController() {
        controller.setVisibility(GONE);
    }
}
