/*
 * Holds a customer's voice settings with a nested common profile and its VIP part. The on/off
 * status and the fees are strings here.
 */
package com.torrano.nanyou.module.bean;

public class AudioInfo {

    public CustomerCommonVoBean customerCommonVo;
    public String voiceOnOffStatus;
    public String voiceCollectFees;
    public int declarationVoiceDuration;
    public boolean firstNickname;
    public boolean reviewUnder; //收费是否待审核


    public static class CustomerCommonVoBean {
        public int customerId;
        public String nickname;
        public String photoUrl;
        public String declarationVoiceUrl;
        public String sex;
        public String job;
        public String birthday;
        public CustomerCommonVipVoBean customerCommonVipVo;
    }

    /**
     * Both VIP values are strings here, unlike the int vipGrade in AccessListBean's records.
     */
    public static class CustomerCommonVipVoBean {
        public String vipStatus;
        public String vipGrade;
    }

}
