/*
 * Pairs a send count with a tip text; both are strings set at construction.
 */
package com.torrano.nanyou.module.bean;

public class SendNumBean {
    public String sendNum;
    public String sendTips;

    public SendNumBean(String sendNum, String sendTips) {
        this.sendNum = sendNum;
        this.sendTips = sendTips;
    }
}
