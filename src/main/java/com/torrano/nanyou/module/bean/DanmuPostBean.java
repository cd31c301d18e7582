/*
 * Carries one barrage text to send, set by the constructor.
 */
package com.torrano.nanyou.module.bean;

/**
 * 发送弹幕实体类
 */
public class DanmuPostBean {
    public String barrageContent;

    public DanmuPostBean(String barrageContent){
        this.barrageContent=barrageContent;
    }
}
