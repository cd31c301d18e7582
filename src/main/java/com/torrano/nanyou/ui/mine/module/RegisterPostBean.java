/*
 * Plain holder of the customerId, isImprove, token and hktc strings, all public.
 */
package com.torrano.nanyou.ui.mine.module;

public class RegisterPostBean {

    public String customerId;
    public String isImprove;
    public String token;
    public String hktc;

}
