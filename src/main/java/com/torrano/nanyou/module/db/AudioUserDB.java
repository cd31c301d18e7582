package com.torrano.nanyou.module.db;

/**
 * Profile of an audio chat partner, one row per customerId.
 */
public class AudioUserDB {

    public String customerId;
    public String nickname;
    public String photoUrl;
    public String sex;
    public String birthday;
    public String vipGrade;
    public String vipStatus;

    public AudioUserDB(String customerId, String nickname, String photoUrl, String sex, String birthday, String vipGrade, String vipStatus) {
        this.customerId = customerId;
        this.nickname = nickname;
        this.photoUrl = photoUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.vipGrade = vipGrade;
        this.vipStatus = vipStatus;
    }

    public AudioUserDB() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
