package com.torrano.nanyou.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torrano.nanyou.app.MsApplication;

public class ChannelUtils {

    /** Prefs key of the promoter id that the install callback hands over. */
    public static final String KEY_SHARE_EXTRA = "share_extra";

    public static String getShareExtra(Context context) {
        return MsApplication.getSharedPrefs().getString(KEY_SHARE_EXTRA, "");
    }

    /** The UMENG_CHANNEL meta-data of the manifest, or "". */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
