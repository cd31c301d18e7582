/*
 * Holds privacy and user agreement links plus two default image strings.
 */
package com.torrano.nanyou.module.bean;

public class InitLinkBean {

    public String privacyClauseUrl;
    public String icDefaultGirl;
    public String icDefaultBoy;
    public String userAgreementUrl;// 服务协议

}
