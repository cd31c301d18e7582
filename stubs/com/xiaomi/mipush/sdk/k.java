// Stand-in for Xiaomi Push's obfuscated k: n(Context) reads the registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class k {
    public static String n(Context context) {
        return MiPushClient.getRegId(context);
    }
}
