/*
 * Request body for rating a voice call partner.
 */
package com.torrano.nanyou.module.bean;

/**
 * @des 声鉴语音通话结束语音评评
 */
public class VoiceEvaBody {
    public String evaluate;//评价内容
    public int score;//评价分数，1,2,3,4,5
    public String targetCustomerId;//被评价者id
    public String voiceSessionNo;//语音通话编号

    /**
     * Stores the four values as given; score is not checked against the 1 to 5 range.
     */
    public VoiceEvaBody(String evaluate, int score, String targetCustomerId, String voiceSessionNo) {
        this.evaluate = evaluate;
        this.score = score;
        this.targetCustomerId = targetCustomerId;
        this.voiceSessionNo = voiceSessionNo;
    }
}
