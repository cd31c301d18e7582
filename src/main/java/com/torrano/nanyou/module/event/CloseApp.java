/*
 * Field-less event object; its class alone is the whole message.
 */
package com.torrano.nanyou.module.event;

public class CloseApp {

    /**
     * 关闭app;
     */
    public CloseApp() {
    }
}
