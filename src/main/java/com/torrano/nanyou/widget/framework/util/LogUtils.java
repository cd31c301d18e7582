package com.torrano.nanyou.widget.framework.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "framework";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
