package com.torrano.nanyou.module.db;

/**
 * Locally stored login account, one row per customerId.
 */
public class UserBean {

    public String customerId;
    public String phoneNum;
    public String pwd;
    public String token;
    public String tokenIm;
    public String sex;
    public long updateTime;//登录时间

    public UserBean(String customerId, String phoneNum, String pwd, String token, String tokenIm, String sex, long updateTime) {
        this.customerId = customerId;
        this.phoneNum = phoneNum;
        this.pwd = pwd;
        this.token = token;
        this.tokenIm = tokenIm;
        this.sex = sex;
        this.updateTime = updateTime;
    }

    public UserBean() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenIm() {
        return tokenIm;
    }

    public void setTokenIm(String tokenIm) {
        this.tokenIm = tokenIm;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
