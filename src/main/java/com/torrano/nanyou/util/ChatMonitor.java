package com.torrano.nanyou.util;

import com.torrano.nanyou.module.bean.ChatMonitorBean;

/**
 * Holds the chat monitoring limits that the server's init config sets.
 */
public class ChatMonitor {

    private static final ChatMonitor INSTANCE = new ChatMonitor();
    private ChatMonitorBean config;

    public static ChatMonitor getInstance() {
        return INSTANCE;
    }

    public void applyConfig(ChatMonitorBean config) {
        this.config = config;
    }
}
