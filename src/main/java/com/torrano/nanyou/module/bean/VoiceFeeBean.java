package com.torrano.nanyou.module.bean;

/**
 * @des 声鉴 语音通话之费用bean 包括 - 收益百分比 - 提示
 */
public class VoiceFeeBean {
    /**
     * Ratio where 1 means 100%, so 0.7 would mean 70%.
     */
    public double voiceCollectFees;//声鉴语音通话的收益比 1元就是100%
    public int voiceCustomerType;//声鉴评价状态：0.未评价，1.已评价
    public String notChatHostTips;//您有一通语音通话未及时回复，希望您可以保持良好节奏偶尔Call回用户
}
