package com.torrano.nanyou.ui.msg.nim.config;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信消息提醒的本地设置: 响铃、震动、消息通知开关与通知栏配置
 */
public class NimConfig {
    private static final String KEY_RING = "nim_ring";
    private static final String KEY_VIBRATE = "nim_vibrate";
    private static final String KEY_MSG_NOTIFY = "nim_msg_notify";
    private static final String KEY_STATUS_CONFIG = "nim_status_bar_config";

    public static boolean isRingEnabled() {
        return getBoolean(KEY_RING, true);
    }

    public static void setRingEnabled(boolean enabled) {
        saveBoolean(KEY_RING, enabled);
    }

    public static boolean isSoundEnabled() {
        return isRingEnabled();
    }

    public static boolean isVibrateEnabled() {
        return getBoolean(KEY_VIBRATE, true);
    }

    public static void setVibrateEnabled(boolean enabled) {
        saveBoolean(KEY_VIBRATE, enabled);
    }

    public static boolean isMsgNotifyEnabled() {
        return getBoolean(KEY_MSG_NOTIFY, true);
    }

    public static void setMsgNotifyEnabled(boolean enabled) {
        saveBoolean(KEY_MSG_NOTIFY, enabled);
    }

    public static void setNotifyEnabled(boolean enabled) {
        setMsgNotifyEnabled(enabled);
    }

    public static StatusBarNotificationConfig getStatusBarConfig() {
        String json = prefs().getString(KEY_STATUS_CONFIG, null);
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        prefs().edit().putString(KEY_STATUS_CONFIG, new Gson().toJson(config)).apply();
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = getStatusBarConfig();
        return config == null ? new StatusBarNotificationConfig() : config;
    }

    public static void saveStatusConfig(StatusBarNotificationConfig config) {
        saveStatusBarConfig(config);
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return NimAccountStore.getPreferences();
    }
}
