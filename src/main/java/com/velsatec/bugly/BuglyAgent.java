/*
 * Writes player action records to Bugly's log under the tag "ActionRecord", which the tests read
 * back.
 */
package com.velsatec.bugly;

import com.tencent.bugly.crashreport.BuglyLog;

public class BuglyAgent {
    /**
     * Keeps the record in Bugly's log, so that a crash report shows what the player did before it.
     */
    public static void putActionRecord(String record) {
        BuglyLog.i("ActionRecord", record);
    }
}
