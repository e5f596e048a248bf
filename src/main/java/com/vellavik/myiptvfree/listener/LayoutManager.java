package com.vellavik.myiptvfree.listener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout shared by the settings and catch-up screens.
 */
public class LayoutManager extends LinearLayoutManager {
    /**
     * Adds nothing to LinearLayoutManager, so the list is vertical by default.
     */
    public LayoutManager(Context context) {
        super(context);
    }
}
