package org.cocos2dx.lib;

/** Stand-in for the Cocos engine's helper (the engine is not rebuilt): runs the runnable at once. */
public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        // Runs on the calling thread, whereas the engine queues it for its GL thread.
        runnable.run();
    }
}
