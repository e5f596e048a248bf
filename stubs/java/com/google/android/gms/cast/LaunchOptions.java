package com.google.android.gms.cast;

/**
 * Stand-in for play-services-cast's LaunchOptions (the served 18.1.0 ships other internals that can't host this
 * library's files): how an application is launched.
 */
public class LaunchOptions {
    private boolean relaunchIfRunning;

    /** Whether a running application is launched again. */
    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }
}
