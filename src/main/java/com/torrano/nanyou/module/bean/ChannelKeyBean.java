/*
 * Holds video call data: a session record, start and system times in milliseconds, a max seconds
 * value, balance and fee text, and reward and bill details. VideoSession and WalletBill are
 * non-static inner classes, so each needs an enclosing ChannelKeyBean instance. Every session
 * field, durations and times included, is a string.
 */
package com.torrano.nanyou.module.bean;

public class ChannelKeyBean {

    public VideoSession videoSessionHistory;
    public long startTime; //ms

    public long systemTime; //系统时间,单位ms
    public long maxSeconds;
    public String askTotalBal;
    public String answerVideoCollectFees;
    public PayRewardBean walletRewardCoinVO;
    public WalletBill walletBill;

    public class VideoSession {
        public String answerCustomerId;
        public String answerUpdateTime;
        public String expireDate;
        public String agoraChannel;
        public String answerOverTime;
        public String callDuration;//秒
        public String askCustomerId;
        public String sessionStatus;
        public String askStartTime;
        public String sessionNo;// 唯一
        public String askUpdateTime;
        public String answerStartTime;
        public String systemCloseTime;
        public String agoraChannelKey;
        public String askOverTime;
        public String sessionToken;
    }

    public class WalletBill {
        public String coin; //赠送的金币值，收到赠送金币则显示
    }
}
