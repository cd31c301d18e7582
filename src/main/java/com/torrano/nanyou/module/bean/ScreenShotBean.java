/*
 * Holds a screenshot's target, call id, session token, file path and name, and a report flag.
 */
package com.torrano.nanyou.module.bean;

public class ScreenShotBean {
    public String targetId;
    public String callId;
    public String sessionToken;
    public String picPath;
    public String picName;
    public boolean isReport;

    /**
     * Arguments map by position: customerId goes into targetId and videoChatId into callId.
     */
    public ScreenShotBean(String customerId, String videoChatId, String sessionToken, String picPath, String picName, boolean isReport) {
        this.targetId = customerId;
        this.callId = videoChatId;
        this.picPath = picPath;
        this.picName = picName;
        this.sessionToken = sessionToken;
        this.isReport = isReport;
    }
}
