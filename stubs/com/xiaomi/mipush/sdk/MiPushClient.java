// Stand-in for Xiaomi Push's MiPushClient: no push service here, so the id is only what a registration stored.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static final String PREFS = "mipush", KEY_REG_ID = "regId";

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, null);
    }
}
