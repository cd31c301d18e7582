package com.torrano.nanyou.util;

/** Logs through DebugLog. */
public class Logger extends DebugLog {

    public static void log(String msg) {
        print(msg);
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void printTagged(String tag, String msg) {
        log(tag, msg);
    }
}
