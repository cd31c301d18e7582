// Stand-in for FloatWindow's obfuscated permission helper: may the app draw over other apps.
package com.yhao.floatwindow.b;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class b_2 {
    public static boolean a(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
