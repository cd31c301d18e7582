/*
 * Stores the NIM login account and token as two string entries in the application's shared
 * preferences. Reads return null for a key that was never saved.
 */
package com.torrano.nanyou.ui.msg.nim.config;

import android.content.SharedPreferences;

import com.torrano.nanyou.app.MsApplication;

public class NimAccountStore {

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    public static void saveAccount(String account) {
        writeString(KEY_ACCOUNT, account);
    }

    public static String getAccount() {
        return readString(KEY_ACCOUNT);
    }

    public static void saveToken(String token) {
        writeString(KEY_TOKEN, token);
    }

    public static String getToken() {
        return readString(KEY_TOKEN);
    }

    private static void writeString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit() writes to storage synchronously and blocks the calling thread until the write
        // finishes.
        editor.commit();
    }

    private static String readString(String key) {
        return getPreferences().getString(key, null);
    }

    static SharedPreferences getPreferences() {
        return MsApplication.getSharedPrefs().getPrefs();
    }
}
