/*
 * Pairs a boolean status flag with a message string; the flag is false until set.
 */
package com.torrano.nanyou.module.bean;

public class DeRegisterInfoBean {

    public boolean haveAppliedReregistered;// 是否已经申请注销
    public String showMsg;// 展示的信息
}
