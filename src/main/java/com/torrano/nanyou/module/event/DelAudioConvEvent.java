/*
 * Names, by targetId, the single conversation the receiver should act on.
 */
package com.torrano.nanyou.module.event;

//删除特定会话的消息框
public class DelAudioConvEvent {

    public String targetId;

    public DelAudioConvEvent(String targetId) {
        this.targetId = targetId;
    }
}
