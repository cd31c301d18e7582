/*
 * Holds one int switch status, given when the object is constructed.
 */
package com.torrano.nanyou.module.bean;

public class BodyImSetBean {

   public int tapechatSwitchStatus;

    public BodyImSetBean(int tapechatSwitchStatus) {
        this.tapechatSwitchStatus = tapechatSwitchStatus;
    }
}
