/*
 * Holds payment and withdrawal URLs and two switch-type ints; the PAY_ constants define the ints
 * 1, 2 and 3.
 */
package com.torrano.nanyou.module.bean;

public class PayConfigBean {

    public String wxPayBuyUrl;
    public String buyUrl;
    public int wxPaySwitchType;
    public String aliPayBugUrl;
    public int aliPaySwitchType;
    public String withDrawUrl;

    public static final int PAY_NATIVE = 1;
    public static final int PAY_H5 = 2;
    public static final int PAY_H5_FORCE = 3;

}
