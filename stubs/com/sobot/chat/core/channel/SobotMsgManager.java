// Stand-in for the Sobot SDK's message manager.
package com.sobot.chat.core.channel;

import android.content.Context;

import com.sobot.chat.api.ZhiChiApi;

public class SobotMsgManager {
    private static SobotMsgManager instance;
    private final ZhiChiApi api = new ZhiChiApi() {
    };

    public static synchronized SobotMsgManager getInstance(Context context) {
        if (instance == null) instance = new SobotMsgManager();
        return instance;
    }

    public ZhiChiApi getZhiChiApi() {
        return api;
    }
}
