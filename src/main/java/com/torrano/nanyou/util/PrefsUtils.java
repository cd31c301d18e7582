/*
 * Static helpers for the private SharedPreferences file "my_sp", which is looked up again through
 * the application context on every call. Each write opens its own editor and saves with apply, so
 * it returns before the value reaches disk; reads give the caller's default when the key is
 * missing.
 */
package com.torrano.nanyou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrano.nanyou.app.MsApplication;

/**
 * 存放一些公共的sp变量
 */

public class PrefsUtils {
    private static final boolean DEBUG = false;
    private static final String PREFS_NAME = "my_sp";

    public static SharedPreferences getPrefs() {
        return MsApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the "no_image" flag, false when unset; in this class it can only be written through
     * putBoolean2 with that key.
     */
    public static boolean isNoImage() {
        return getPrefs().getBoolean("no_image", false);
    }


    /**
     * Stores under "current_item"; read it back with getInt2.
     */
    public static void setCurrentItem(int i) {
        getPrefs().edit().putInt("current_item", i).apply();
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putFloat2(String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    public static float getFloat2(String key, float defValue) {
        return getPrefs().getFloat(key, defValue);
    }
}
