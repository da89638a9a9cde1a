package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly's crash reporting, a hosted service that can't be reached from here: it
 * reports nothing. Crashes go to the log as they would without it.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
