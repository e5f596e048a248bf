package com.vellavik.myiptvfree;

import com.vellavik.myiptvfree.adapter.PlaylistAdapter;
import com.vellavik.myiptvfree.model.Channel;

/**
 * Callbacks from the playlist, guide, group, search and channel list adapters to the screen that
 * shows them.
 */
public interface PlaylistListener {
    void onChannelSelected(int position, Channel channel);

    void onError(String msg);

    void onMessage(String msg, String errorMessage);

    /**
     * MainActivity reads these as title, description, time, logo, name and row position, whatever
     * the parameter names say.
     */
    void onDetailsLoaded(String previousTitle, String currentTitle, String nextTitle, String channelId, String providerId, int channelNumber);

    /**
     * MainActivity plays the first argument as a stream URL.
     */
    void onItemLoaded(String currentProgram, int timeLeft, int programProgress, PlaylistAdapter.PlaylistViewHolder holder);

    /**
     * Index 0 means all groups.
     */
    void onIndexSelected(int index);

    void onIndexAdded(int index);

    void onIndexRemoved(int index);
}
