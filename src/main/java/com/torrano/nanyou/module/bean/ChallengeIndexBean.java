/*
 * Holds the PK challenge index: a price, a rules link, two show times and a list of challenge
 * records. Each record's challengeStatus compares to the three status constants. Each record
 * mirrors both sides, giving coins, ids, names, photos, sex and VIP details for the challenger and
 * the challenged, plus the winner and loser ids.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ChallengeIndexBean {
    //    发起PK:0  开始pk:1 接受pk:2 结束pk:3
    public static final int STATUS_START = 1;
    public static final int STATUS_ACCEPT = 2;
    public static final int STATUS_END = 3;

    public String challengePrice;
    public String pkPlayRulerUrl;
    public double showTime1;
    public double showTime2;
    public List<ChallengeIndexListBean> challengeIndexList;

    public static class ChallengeIndexListBean {

        public double beChallengeCoin;
        public String beChallengeCustomerId;
        public String beChallengeNickName;
        public String beChallengePhoto;
        public int beChallengeSex;
        public double challengeCoin;
        public String challengeCustomerId;
        public int challengeId;
        public String challengeNickName;
        public String challengePhoto;
        public int challengeSex;
        public int challengeStatus;
        public int challengeType;
        public String lostCustomerId;
        public String winCustomerId;
        public VipCustomer challengeVipCustomerRes;
        public VipCustomer beChallengeVipCustomerRes;
    }
}
