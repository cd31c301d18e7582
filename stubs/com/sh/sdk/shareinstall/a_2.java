// Stand-in for ShareInstall (obfuscated a_2): no attribution service here, so an install carries no link parameters.
package com.sh.sdk.shareinstall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;

    public static a_2 a() {
        return INSTANCE;
    }

    /** Registers the activity (wake-up handling). */
    public void a(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** Asks for the install's link parameters: none without the attribution service. */
    public void a(final AppGetInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInstallFinish("");
            }
        });
    }
}
