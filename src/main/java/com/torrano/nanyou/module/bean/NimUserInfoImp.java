/*
 * Adapts the app's customer profile to the nimlib SDK's NimUserInfo interface, mapping customerId
 * to account, nickName to name and photo to avatar. The email, mobile and both extension getters
 * return null.
 */
package com.torrano.nanyou.module.bean;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class NimUserInfoImp implements NimUserInfo {

    /**
     * signature and age are not parameters here; they stay null until assigned directly.
     */
    public NimUserInfoImp(String customerId, String nickName, String photo, String sex, String vipStatus, int vipGrade,
                          String vipPhotoPendantUrl, String labelName, int labelStatus) {
        this.customerId = customerId;
        this.nickName = nickName;
        this.photo = photo;
        this.sex = sex;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipPhotoPendantUrl = vipPhotoPendantUrl;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
    }

    public String customerId;
    public String nickName;
    public String photo;
    public String sex;
    public String vipStatus;
    public int vipGrade;
    public String vipPhotoPendantUrl;
    public String labelName;
    public int labelStatus;


    @Override
    public String getSignature() {
        return signature;
    }

    public String signature;

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getBirthday() {
        // Returns the age field, not a birth date, so callers of getBirthday receive whatever
        // string age holds.
        return age;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public GenderEnum getGenderEnum() {
        // Only the string "0" maps to FEMALE; "1", any other value and null all map to MALE.
        return "0".equals(sex) ? GenderEnum.FEMALE : GenderEnum.MALE;
    }

    @Override
    public String getAvatar() {
        return photo;
    }

    @Override
    public String getExtension() {
        return null;
    }

    public String age;

    @Override
    public String getAccount() {
        return customerId;
    }

    @Override
    public String getName() {
        return nickName;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return null;
    }
}
