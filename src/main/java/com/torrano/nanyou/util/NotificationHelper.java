package com.torrano.nanyou.util;

import android.content.Context;
import android.media.AudioManager;

public class NotificationHelper {

    /** The phone's ringer mode (AudioManager.RINGER_MODE_*). */
    public static int getRingerMode2(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }
}
