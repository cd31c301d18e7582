/*
 * Flat user record with an id, name, photo, sex, relation code, VIP fields, block relation, and
 * label name and status, each public with a getter and setter. The three filling constructors set
 * different subsets of fields. The nine-argument one skips relation, vipIconUrl and blackRelation,
 * and the four-argument one sets only id, photo, name and sex. The twelve-argument one sets every
 * field, and IMAPIUserBean.convertDB uses it. Any field left unset keeps the Java default: null
 * for strings and 0 for ints.
 */
package com.torrano.nanyou.module.bean;

public class IMUserBean {

    public String customerId;
    public String nickName;
    public String photo;
    public String sex;
    public int relation; //0未关注 1已关注 2互相关注
    public String vipStatus;
    public int vipGrade;
    public String vipIconUrl;
    public String vipPhotoPendantUrl;
    public String blackRelation;
    public String labelName;
    public int labelStatus;

    /**
     * Takes photo before nickName, unlike the field order; relation and labelless extras stay at
     * defaults, so relation is 0 and vipIconUrl and blackRelation are null.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex, String vipStatus, int vipGrade, String vipPhotoPendantUrl, String labelName, int labelStatus) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
    }

    /**
     * Leaves every field at its default value.
     */
    public IMUserBean() {
    }

    /**
     * Sets only the identity fields; relation, vipGrade and labelStatus stay 0 and the other
     * strings stay null.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
    }

    /**
     * Sets all twelve fields; callers must pass photo before nickName, as convertDB does.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex, int relation, String vipStatus, int vipGrade, String vipIconUrl, String vipPhotoPendantUrl, String blackRelation, String labelName, int labelStatus) {

        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.relation = relation;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipIconUrl = vipIconUrl;
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
        this.blackRelation = blackRelation;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelStatus() {
        return labelStatus;
    }

    public void setLabelStatus(int labelStatus) {
        this.labelStatus = labelStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    public String getBlackRelation() {
        return blackRelation;
    }

    public void setBlackRelation(String blackRelation) {
        this.blackRelation = blackRelation;
    }

    public String getVipPhotoPendantUrl() {
        return vipPhotoPendantUrl;
    }

    public void setVipPhotoPendantUrl(String vipPhotoPendantUrl) {
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
    }
}
