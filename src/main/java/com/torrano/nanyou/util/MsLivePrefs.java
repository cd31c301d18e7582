/*
 * Wraps the private SharedPreferences file "msLive" with typed get and put helpers, reached either
 * through a shared instance or a new object. Each put starts a fresh editor from prefs and stores
 * it in the editor field, which clear then reuses. Strings, ints and longs are written
 * synchronously with commit, and booleans asynchronously with apply.
 */
package com.torrano.nanyou.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class MsLivePrefs {

    public static final String LOCATION_PERMISSION="location_permission";
    private static MsLivePrefs instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public MsLivePrefs(Context context) {
        prefs = context.getSharedPreferences("msLive", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first caller's context creates the shared instance; contexts passed on later calls are
     * ignored.
     */
    public static MsLivePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new MsLivePrefs(context);
        }
        return instance;
    }

    /**
     * Uses whichever editor the constructor or the latest put created; commit writes the removal
     * of every key before returning.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void putString(final String key, final String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * value must not be null: it is unboxed for putBoolean, so null throws NullPointerException,
     * whereas putInteger and putLong store 0 for null.
     */
    public void putBoolean(final String key, final Boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInteger(final String key, final Integer value) {
        editor = prefs.edit();
        Integer localValue = value == null ? 0 : value;
        editor.putInt(key, localValue);
        editor.commit();
    }

    public void putLong(final String key, final Long value) {
        editor = prefs.edit();
        Long localValue = value == null ? 0 : value;
        editor.putLong(key, localValue);
        editor.commit();
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * An absent key reads as false; use getBooleanWithDefault for another default.
     */
    public Boolean getBoolean(final String key) {
        return prefs.getBoolean(key, false);
    }

    public Boolean getBooleanWithDefault(final String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(final String key) {
        return prefs.getInt(key, 0);
    }

    public long getLongWithDefault(final String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
