/*
 * Holds one chat message record, received or sent, of voice, gift or tip kind, and feeds it to a
 * multi-item list adapter from the BaseRecyclerViewAdapterHelper library through getItemType. The
 * adapter reads getItemType to pick a row layout. That value is worked out on every call from
 * isInMsg and msgType, so changing either field changes the row type without further bookkeeping.
 * Identity for equals and hashCode rests on id alone, and all fields are public besides having
 * plain getters and setters.
 */
package com.torrano.nanyou.module.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioMsgDB implements MultiItemEntity {

    /**
     * Row type codes returned by getItemType; received kinds take odd numbers and sent kinds the
     * following even number, so 1/2, 3/4, 5/6 and 7/8 pair each inbound kind with its outbound
     * one, and 0 is the fallback.
     */
    public static final int TYPE_IN_AUDIO = 1;
    public static final int TYPE_OUT_AUDIO = 2;
    public static final int TYPE_IN_GIFT = 3;
    public static final int TYPE_OUT_GIFT = 4;
    public static final int TYPE_IN_AUDIO_LIVE = 5;
    public static final int TYPE_OUT_AUDIO_LIVE = 6;
    public static final int TYPE_IN_AUDIO_TIPS = 7;
    public static final int TYPE_OUT_AUDIO_TIPS = 8;
    public static final int TYPE_UNKNOW = 0;

    /**
     * Branches on direction first, then maps msgType 0 to voice, 1 to gift and 3 to tip; for
     * example isInMsg false with msgType 1 gives TYPE_OUT_GIFT, 4. Any other msgType, such as 2 or
     * a negative value, drops out of both branches to TYPE_UNKNOW, 0.
     */
    @Override
    public int getItemType() {
        if (isInMsg) {//接收的消息
            if (msgType == 0) {
                return TYPE_IN_AUDIO;
            } else if (msgType == 1) {
                return TYPE_IN_GIFT;
            } else if (msgType == 3) {
                return TYPE_IN_AUDIO_TIPS;
            }
        } else { //发送的消息
            if (msgType == 0) {
                return TYPE_OUT_AUDIO;
            } else if (msgType == 1) {
                return TYPE_OUT_GIFT;
            } else if (msgType == 3) {
                return TYPE_OUT_AUDIO_TIPS;
            }
        }
        return TYPE_UNKNOW;
    }

    public AudioMsgDB() {
    }

    /**
     * Copies each argument straight into its field with no checks or defaults; nothing is derived
     * here, since the row type is computed later by getItemType.
     */
    public AudioMsgDB(String id, String customerId, String targetId, int msgType, int msgDur, boolean isInMsg, long updateTime, String fileUrl, String fileLocal, boolean isRead, int sendStatus, boolean isShowTime, String msgExt) {
        this.id = id;
        this.customerId = customerId;
        this.targetId = targetId;
        this.msgType = msgType;
        this.msgDur = msgDur;
        this.isInMsg = isInMsg;
        this.updateTime = updateTime;
        this.fileUrl = fileUrl;
        this.fileLocal = fileLocal;
        this.isRead = isRead;
        this.sendStatus = sendStatus;
        this.isShowTime = isShowTime;
        this.msgExt = msgExt;
    }

    /**
     * Two records count as equal when their ids are equal, whatever their status, read flag or
     * file fields hold, so list lookups such as contains or remove match a record by id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioMsgDB msgDB = (AudioMsgDB) o;
        return id.equals(msgDB.id);
    }

    /**
     * Hashes id only, giving 0 for a null id, which keeps it consistent with equals so records
     * sharing an id land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Annotation kept only in source, so it is discarded from compiled classes and has no runtime
     * effect; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AUDIOMSGTYPE {
    }


    /**
     * Sole key used by equals and hashCode.
     */
    public String id;
    public String customerId;//发起消息customerId
    public String targetId;//接收消息customerId
    public int msgType;//消息类型 0语音消息 1礼物消息 3提示消息
    public int msgDur;//消息持续时间，秒

    /**
     * getItemType tests this flag before msgType, so it alone decides between the inbound and
     * outbound code sets.
     */
    public boolean isInMsg;//收 or 发
    public long updateTime;//消息时间戳
    public String fileUrl;
    public String fileLocal;
    public boolean isRead;//消息是否阅读
    public int sendStatus;//消息发送状态
    public boolean isShowTime;//是否展示时间
    public String msgExt;//扩展消息，可能为空

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgDur() {
        return msgDur;
    }

    public void setMsgDur(int msgDur) {
        this.msgDur = msgDur;
    }

    public boolean getIsInMsg() {
        return isInMsg;
    }

    public void setIsInMsg(boolean inMsg) {
        isInMsg = inMsg;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLocal() {
        return fileLocal;
    }

    public void setFileLocal(String fileLocal) {
        this.fileLocal = fileLocal;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public String getMsgExt() {
        return msgExt;
    }

    public void setMsgExt(String msgExt) {
        this.msgExt = msgExt;
    }
}
