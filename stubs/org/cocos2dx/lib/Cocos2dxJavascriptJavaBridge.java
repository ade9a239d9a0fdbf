package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge (the engine is not rebuilt): logs the script it is
 * given under the tag JS, which is how a run or a test reads what reached JS.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // The engine runs the script in its JS runtime, but this stub never runs it.
        Log.i("JS", script);
    }
}
