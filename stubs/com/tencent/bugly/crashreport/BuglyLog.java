package com.tencent.bugly.crashreport;

import android.util.Log;

/**
 * Stand-in for Tencent Bugly's log (its SDK keeps nothing until initialised against Tencent's
 * report server, which can't be reached here): keeps the line in the log.
 */
public class BuglyLog {
    public static void i(String tag, String msg) {
        // Bugly also keeps the line for crash reports, but this stub does not.
        Log.i(tag, msg);
    }
}
