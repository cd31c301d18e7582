// Stand-in for EasyProtector's obfuscated emulator check: counts emulator signs in the Build values the device reports.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

public class d {
    public static boolean a(Context context, e callback) {
        String hw = Build.HARDWARE.toLowerCase(), fp = Build.FINGERPRINT.toLowerCase(), board = Build.BOARD.toLowerCase();
        int level = 0;
        if (hw.contains("goldfish") || hw.contains("ranchu") || hw.contains("vbox") || hw.contains("nox")) level++;
        if (fp.startsWith("generic") || fp.contains("vbox")) level++;
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) level++;
        if (Build.MANUFACTURER.contains("Genymotion")) level++;
        if (Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.startsWith("sdk_gphone")) level++;
        if (board.contains("nox") || board.contains("goldfish")) level++;
        String info = "hardware = " + Build.HARDWARE + ", fingerprint = " + Build.FINGERPRINT + ", model = " + Build.MODEL
                + ", manufacturer = " + Build.MANUFACTURER + ", product = " + Build.PRODUCT + ", board = " + Build.BOARD;
        if (callback != null) callback.a(info, level);
        return level > 2;
    }
}
