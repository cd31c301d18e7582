package com.torrano.nanyou.util;

import android.util.Log;

/**
 * The app's log: every message goes to logcat. LogUtils2, Logger and the widget LogUtils extend it.
 */
public class DebugLog {

    public static final String TAG = "nanyou";

    protected DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String msg) {
        log(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void logPretty(String tag, String msg) {
        log(tag, msg);
    }

    public static void logPretty(String msg) {
        logPretty(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
