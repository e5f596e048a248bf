package com.vellavik.myiptvfree.listener;

/**
 * Actions of the settings menu rows 0, 1 and 2.
 */
public interface SettingsActionListener {
    void showPlaylistEditor();

    void showAccountInfo();

    void showThemeMenu();
}
