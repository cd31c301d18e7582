/*
 * Pairs a customer id string with a voice id as a simple data holder.
 */
package com.torrano.nanyou.module.db;

public class VoiceChatListBean {
    public String customerId;
    /**
     * Boxed Long, so it is null after the no-arg constructor, and unboxing it to long then throws
     * NullPointerException.
     */
    public Long voiceId;

    public VoiceChatListBean(String customerId, Long voiceId) {
        this.customerId = customerId;
        this.voiceId = voiceId;
    }

    public VoiceChatListBean() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }
}
