/*
 * Trade record between two customers: trade id, count, coin amount and service fee.
 */
package com.torrano.nanyou.module.bean;

/**
 * @des 声鉴声明语音
 */
public class VoiceTapeBean {

    public String customerId;
    public String receiveCustomerId;
    public String tradeId;
    public int tradeNum;
    public double tradeCoin;
    public double serveFee;
}
