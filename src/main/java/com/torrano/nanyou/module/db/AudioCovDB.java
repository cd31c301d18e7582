package com.torrano.nanyou.module.db;

/**
 * Audio chat conversation of customerId with targetId; id is customerId_targetId.
 */
public class AudioCovDB {

    public String id;
    public String customerId;
    public String targetId;
    public String nickname;
    public String photoUrl;
    public String lastTips;//最后一条消息提示
    public long updateTime;
    public int unreadCnt;//未读数
    public String ext;

    public AudioCovDB(String id, String customerId, String targetId, String nickname, String photoUrl, String lastTips, long updateTime, int unreadCnt, String ext) {
        this.id = id;
        this.customerId = customerId;
        this.targetId = targetId;
        this.nickname = nickname;
        this.photoUrl = photoUrl;
        this.lastTips = lastTips;
        this.updateTime = updateTime;
        this.unreadCnt = unreadCnt;
        this.ext = ext;
    }

    public AudioCovDB() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id.equals(((AudioCovDB) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getLastTips() {
        return lastTips;
    }

    public void setLastTips(String lastTips) {
        this.lastTips = lastTips;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
