/*
 * Holds video session settings as flat fields with no logic. Most settings come in parallel ask
 * and answer forms: a call duration threshold, first and second check intervals, an interval used
 * after the threshold, a start pop-up time with an image URL, and an upload interval; the rest
 * cover heartbeat, topic display and a notice message.
 */
package com.torrano.nanyou.module.bean;

public class VideoInitBean {


    /**
     * heartbeatVideo : 5
     * askCallDurationThreshold : 10
     * answerCallDurationThreshold : 10
     * firstAskCheckInterval : 55
     * secondAskCheckInterval : 55
     * askCheckIntervalAfterCallDurationThreshold : 10
     * firstAnswerCheckInterval : 30
     * secondAnswerCheckInterval : 30
     * answerCheckIntervalAfterCallDurationThreshold : 10
     * videoStartAskPopUpTime : 10
     * videoStartAnswerPopUpTime : 30
     * topicShowSecond : 20
     * topicShowSecondPeriod : 20
     * contentNoticeMsg : cess
     * contentNoticeMsgShowSecond : 23
     * contentNoticeMsgShowSecondPeriod : null
     * uploadAskInterval : 10
     * uploadAnswerInterval : 10
     */

    public int heartbeatVideo;
    public int askCallDurationThreshold;
    public int answerCallDurationThreshold;
    public int firstAskCheckInterval;
    public int secondAskCheckInterval;
    public int askCheckIntervalAfterCallDurationThreshold;
    public int firstAnswerCheckInterval;
    public int secondAnswerCheckInterval;
    public int answerCheckIntervalAfterCallDurationThreshold;
    public int videoStartAskPopUpTime;
    public int videoStartAnswerPopUpTime;
    public String videoStartAskPopUpImageUrl;
    public String videoStartAnswerPopUpImageUrl;
    public int topicShowSecond;
    public int topicShowSecondPeriod;
    public String contentNoticeMsg;
    public int contentNoticeMsgShowSecond;
    /**
     * The sample above shows null for this key, but as a primitive int the field cannot hold null
     * and reads 0 when unset.
     */
    public int contentNoticeMsgShowSecondPeriod;
    public int uploadAskInterval;
    public int uploadAnswerInterval;
}
