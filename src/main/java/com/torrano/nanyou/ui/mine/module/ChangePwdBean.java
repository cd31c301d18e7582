/*
 * Plain data holder for the isImprove, token and customerId strings.
 */
package com.torrano.nanyou.ui.mine.module;

public class ChangePwdBean {

    public String isImprove;
    public String token;
    public String customerId;
}
