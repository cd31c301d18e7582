// Stand-in for NewbieGuide's obfuscated entry point (b_2).
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class b_2 {
    public static Builder a(Activity activity) {
        return new Builder(activity);
    }
}
