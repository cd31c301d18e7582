/*
 * Holds identity verification state. checkStatus and verifiedType are strings matched against the
 * constant codes below, and the bean also carries display texts and a failure message.
 */
package com.torrano.nanyou.module.bean;

public class RealVerifiedBean {
    /**
     * The codes are strings, so compare them with equals rather than ==.
     */
    public static final String STATUS_ING = "1";
    public static final String STATUS_PASS = "2";
    public static final String STATUS_FAILED = "3";

    public static final String VERIFIED_ALI = "1";
    public static final String VERIFIED_NORMAL = "2";
    public static final String VERIFIED_FACE = "3";

    public String checkStatus;
    public String verifiedType;
    public String homeContentText;
    /**
     * checkResultMsg : 失败原因
     */
    public String checkResultMsg;
    public String faceCertificationReminderContentText;
    public String normalCertificationReminderContentText;

}
