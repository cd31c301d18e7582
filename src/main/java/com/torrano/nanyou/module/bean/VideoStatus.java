/*
 * Records the live state of one video call between customerId and opCustomerId: call and channel
 * identifiers, then start, last update and end, each as a long time with an info string, plus
 * agoraCode. Callers either fill everything through the twelve-argument constructor or start empty
 * and use the setters, and toString renders the whole state as one line.
 */
package com.torrano.nanyou.module.bean;

/**
 * 视频模块实时更新状态
 */
public class VideoStatus {
    public String customerId;
    public String opCustomerId;
    public String callId;
    public String channelKey;
    public String channelName;
    /**
     * Times are raw longs; nothing here fixes their unit or checks that start, update and over
     * times come in order.
     */
    public long startTime;
    public String startInfo;
    public long updateTime;
    public String updateInfo;
    public long overTime;
    public String overInfo;
    public String agoraCode;

    /**
     * Arguments follow field order exactly; with eight String parameters the compiler cannot catch
     * swapped ids, names or info texts, so callers must match positions by hand.
     */
    public VideoStatus(String customerId, String opCustomerId, String callId, String channelKey, String channelName, long startTime, String startInfo, long updateTime, String updateInfo, long overTime, String overInfo, String agoraCode) {
        this.customerId = customerId;
        this.opCustomerId = opCustomerId;
        this.callId = callId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.startTime = startTime;
        this.startInfo = startInfo;
        this.updateTime = updateTime;
        this.updateInfo = updateInfo;
        this.overTime = overTime;
        this.overInfo = overInfo;
        this.agoraCode = agoraCode;
    }

    /**
     * Leaves every String null and every time 0 until the setters run.
     */
    public VideoStatus() {
    }

    /**
     * Each getter and setter below reads or writes one public field directly, with no checks, so
     * calling a setter and assigning the field have the same effect.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpCustomerId() {
        return opCustomerId;
    }

    public void setOpCustomerId(String opCustomerId) {
        this.opCustomerId = opCustomerId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public String getOverInfo() {
        return overInfo;
    }

    public void setOverInfo(String overInfo) {
        this.overInfo = overInfo;
    }

    public String getAgoraCode() {
        return agoraCode;
    }

    public void setAgoraCode(String agoraCode) {
        this.agoraCode = agoraCode;
    }

    @Override
    public String toString() {
        // Wraps String values in single quotes and leaves longs bare; a null String prints as
        // 'null', so startTime 0 with startInfo null shows startTime=0, startInfo='null'.
        return "VideoStatus{" +
                "customerId='" + customerId + '\'' +
                ", opCustomerId='" + opCustomerId + '\'' +
                ", callId='" + callId + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", channelName='" + channelName + '\'' +
                ", startTime=" + startTime +
                ", startInfo='" + startInfo + '\'' +
                ", updateTime=" + updateTime +
                ", updateInfo='" + updateInfo + '\'' +
                ", overTime=" + overTime +
                ", overInfo='" + overInfo + '\'' +
                ", agoraCode='" + agoraCode + '\'' +
                '}';
    }
}
