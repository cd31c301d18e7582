/*
 * Holds voice on/off status and fee as ints. The constructor takes fee first and then status, the
 * reverse of the field order.
 */
package com.torrano.nanyou.module.bean;

public class AudioSetReq {
    public int voiceOnOffStatus;

    public int voiceCollectFees;

    public AudioSetReq(int voiceCollectFees, int status) {
        this.voiceCollectFees = voiceCollectFees;
        this.voiceOnOffStatus = status;
    }

}
