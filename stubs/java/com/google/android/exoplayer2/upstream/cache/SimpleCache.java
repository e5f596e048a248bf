package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ExoPlayer 2.9's SimpleCache (only 2.19 is served, without the 2.9 classes): a cache in one folder, which only one instance may use at a time, and none once released; it stores nothing.
 */
public final class SimpleCache implements Cache {
    private static final Set<File> lockedFolders = new HashSet<>();
    private final File cacheDir;
    boolean released;

    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
        synchronized (lockedFolders) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        cacheDir.mkdirs();
        this.cacheDir = cacheDir;
    }

    /** Frees the folder; a second call does nothing. */
    @Override
    public void release() {
        if (!released) {
            released = true;
            synchronized (lockedFolders) {
                lockedFolders.remove(cacheDir.getAbsoluteFile());
            }
        }
    }
}
