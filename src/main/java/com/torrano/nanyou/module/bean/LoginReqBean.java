/*
 * Login request built from a mobile number and a verification code; the location and referral
 * fields stay null until assigned after construction.
 */
package com.torrano.nanyou.module.bean;

public class LoginReqBean {

    /**
     * 	推荐人ID
     */
    public String shareCode;
    /**
     * 悬赏邀请人ID
     */
    public String rewardCustomerId;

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
     * 审核码
     */
    public String reviewCode;

    public String deviceModel;

    /**
     * 手机号码
     */
    public long mobile;

    /**
     * 验证码
     */
    public String verificationCode;

    /**
     * Sets only these four fields; shareCode, rewardCustomerId, the login location and the
     * coordinates must be set separately.
     */
    public LoginReqBean(long mobile, String verificationCode,String reviewCode,String deviceModel) {
        this.deviceModel = deviceModel;
        this.mobile = mobile;
        this.reviewCode = reviewCode;
        this.verificationCode = verificationCode;
    }

}
