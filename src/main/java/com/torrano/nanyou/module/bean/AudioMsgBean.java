/*
 * Wraps a NetEase IM message so that a multi-type list adapter can pick a row kind through
 * getItemType. Seven type codes are declared, but getItemType yields only unknown, incoming audio
 * or outgoing audio.
 */
package com.torrano.nanyou.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AudioMsgBean implements MultiItemEntity {
    public static final int TYPE_UNKNOW = 0;
    public static final int TYPE_IN_AUDIO = 1;
    public static final int TYPE_OUT_AUDIO = 2;
    public static final int TYPE_IN_GIFT = 3;
    public static final int TYPE_OUT_GIFT = 4;
    public static final int TYPE_IN_AUDIO_LIVE = 5;
    public static final int TYPE_OUT_AUDIO_LIVE = 6;

    public IMMessage mIMMessage;

    public AudioMsgBean(IMMessage IMMessage) {
        mIMMessage = IMMessage;
    }

    /**
     * Chooses by message direction. A null message gives 0, direction In gives 1, and any other
     * direction, Out included, gives 2.
     */
    @Override
    public int getItemType() {
        if (this.mIMMessage != null) {
            if (this.mIMMessage.getDirect() == MsgDirectionEnum.In) {
                return TYPE_IN_AUDIO;
            } else {
                return TYPE_OUT_AUDIO;
            }
        } else {
            return TYPE_UNKNOW;
        }
    }

}
