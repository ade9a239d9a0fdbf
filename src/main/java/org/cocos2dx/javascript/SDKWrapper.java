/*
 * A process-wide holder for one Activity. getContext returns null until init runs, and afterwards
 * returns the most recent Activity passed to init.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * Holds the game's Activity, which the bridge uses as its context.
 */
public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();
    private Activity activity;

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }
}
