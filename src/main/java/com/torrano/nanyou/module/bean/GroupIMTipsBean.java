package com.torrano.nanyou.module.bean;

/**
 * Holds display strings only; no count or formatting is applied here.
 */
public class GroupIMTipsBean {

    /**
     * sendAllTips : 你将已群发消息发给所有粉丝
     * sendAppointTips : 你将已群发消息发给3个粉丝
     * contentCopyWriting : 文案内容
     * bottomCopyWriting : 结尾内容
     */

    public String sendAllTips;
    public String sendAppointTips;
    public String contentCopyWriting;
    public String bottomCopyWriting;
}
