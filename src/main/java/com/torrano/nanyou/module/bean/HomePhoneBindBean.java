/*
 * Holds phone verification state, a binding mode and switch, the bound number and a popup text
 * with its interval; NOT_FORCE and FORCE are the two named mode codes.
 */
package com.torrano.nanyou.module.bean;

public class HomePhoneBindBean {
    public boolean verifiedPhone; //是否已经绑定

    public static final int NOT_FORCE = 1;//不强制
    public static final int FORCE = 2;//强制

    public int phoneBindingMode;
    public boolean phoneBindingEnable;

    public String checkPhone;//绑定的手机号

    //提示
    public String popupText;
    //提示时间间隔
    public int popupTime;
}
