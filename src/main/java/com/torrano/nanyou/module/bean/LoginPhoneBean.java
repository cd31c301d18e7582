/*
 * Serializable holder of login input: account credentials, device data, location, referral codes
 * and tokens. All fields are public and no constructor is declared, so values are assigned
 * directly.
 */
package com.torrano.nanyou.module.bean;

import java.io.Serializable;
import java.util.Map;

public class LoginPhoneBean implements Serializable {

    public String account;
    public String password;
    public String otherName;

    /**
     * 设备绑定手机号
     */
    public String bandMobile;

    /**
     * 审核码
     */
    public String reviewCode;

    /**
     * 客户端IP
     */
    public String ip;

    /**
     * 设备型号
     */
    public String deviceModel;

    /**
     * 登录类型
     */
    public int loginType;

    /**
     * 	推荐人ID
     */
    public String shareCode;

    /**
     * 	悬赏邀请人ID
     */
    public String rewardCustomerId;

    /**
     * 	设备注册ID
     */
    public String regId;

    /**
     * 登录国家
     */
    public String loginCountry;

    /**
     * 登录省/直辖市
     */
    public String loginProvince;

    /**
     * 登录城市
     */
    public String loginCity;

    /**
     * 当前位置经度
     */
    public String longitude;

    /**
     * 当前位置维度
     */
    public String latitude;

    /**
     * The token fields have no defaults and stay null until assigned.
     */
    public String refreshToken;

    public String accessToken;
    /**
     * Serializing this object succeeds only if the assigned map implementation is itself
     * serializable, because Map does not extend Serializable.
     */
    public Map<String, String> data;

}
