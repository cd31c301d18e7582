/*
 * Four public string fields with no constructor of its own, so values are assigned directly.
 */
package com.torrano.nanyou.module.bean;

public class LoginAndRegisterPhoneBean {

    public String token;
    public String customerId;
    public String isImprove;
    public String hktc;

}
