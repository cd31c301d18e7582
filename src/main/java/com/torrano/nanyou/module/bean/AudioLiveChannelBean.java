/*
 * Holds a voice session number, a channel name and key, and the fee text.
 */
package com.torrano.nanyou.module.bean;

public class AudioLiveChannelBean {
    public String voiceSessionNo;
    public String agoraChannel;
    public String agoraChannelKey;
    public String voiceCollectFees; // 语音接单 价格
}
