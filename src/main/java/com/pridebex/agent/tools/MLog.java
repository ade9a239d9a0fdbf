/*
 * Info logging; the tests read these lines back by tag through ShadowLog.
 */
package com.pridebex.agent.tools;

import android.util.Log;

public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
