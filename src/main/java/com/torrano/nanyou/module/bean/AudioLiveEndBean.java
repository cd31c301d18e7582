/*
 * Holds a call duration as an int and traded coins as a double.
 */
package com.torrano.nanyou.module.bean;

public class AudioLiveEndBean {

    public int callDuration;
    public double tradeCoin;
}
