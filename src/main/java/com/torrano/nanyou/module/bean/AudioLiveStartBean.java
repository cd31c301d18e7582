/*
 * Holds the max talk time, polling interval, fee and balance; fee and balance are doubles.
 */
package com.torrano.nanyou.module.bean;

public class AudioLiveStartBean {

    public int maxTalkTime;
    public int pollingInterval;
    public double voiceCollectFees;
    public double balance;


}
