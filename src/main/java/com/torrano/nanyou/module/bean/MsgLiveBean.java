/*
 * Holds message type, name and display strings; the no-argument constructor leaves all three null.
 */
package com.torrano.nanyou.module.bean;

public class MsgLiveBean {
    public String msgType;
    public String msgName;
    public String msgShow;

    public MsgLiveBean(String msgType, String msgName, String msgShow) {
        this.msgType = msgType;
        this.msgName = msgName;
        this.msgShow = msgShow;
    }
    public MsgLiveBean() {
    }
}
