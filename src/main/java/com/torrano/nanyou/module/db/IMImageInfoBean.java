/*
 * Holds the state of one chat image as plain public fields with matching getters and setters.
 * These cover its local path, remote and thumbnail addresses, MD5 digest, review status and upload
 * state. It implements Serializable with a fixed serialVersionUID, so instances can be written to
 * and read back from Java serialization streams. toString lists every field for logging.
 */
package com.torrano.nanyou.module.db;

import java.io.Serializable;

public class IMImageInfoBean implements Serializable {
    /**
     * Keeping this id unchanged lets previously serialized instances deserialize after compatible
     * field changes; changing it makes Java serialization reject older streams with
     * InvalidClassException.
     */
    static final long serialVersionUID = -15515456L;

    public String imageLocalPath;
    public String imageUrl;
    public String smallPic;//缩略图

    public String imageMd5;
    /**
     * A bean built by the no-arg constructor starts at 0 here, which matches none of the listed
     * codes 1 to 3.
     */
    public int isCheck; //1一次审查 2二次审查  3放弃审查
    /**
     * Although its codes are numeric, the field is a String, so it must be compared with the text
     * "1" or "2", not with ints.
     */
    public String qrCode;//是否带有二维码 1带有 2不带
    public String errorMsg;//审核错误消息
    public long checkTime;//审核中有效时间戳
    /**
     * Zero means sent successfully, and zero is also the int default, so a bean from the no-arg
     * constructor reads as uploaded until this field is set.
     */
    public int upLoadType;//图片上传状态 -1 待发送 1发送中 0发送成功 2发送失败


    /**
     * Assigns all nine fields in declaration order without checks.
     */
    public IMImageInfoBean(String imageLocalPath, String imageUrl, String smallPic, String imageMd5, int isCheck, String qrCode, String errorMsg, long checkTime, int upLoadType) {
        this.imageLocalPath = imageLocalPath;
        this.imageUrl = imageUrl;
        this.smallPic = smallPic;
        this.imageMd5 = imageMd5;
        this.isCheck = isCheck;
        this.qrCode = qrCode;
        this.errorMsg = errorMsg;
        this.checkTime = checkTime;
        this.upLoadType = upLoadType;
    }

    /**
     * Leaves every reference field null and every numeric field 0.
     */
    public IMImageInfoBean() {
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getImageMd5() {
        return imageMd5;
    }

    public void setImageMd5(String imageMd5) {
        this.imageMd5 = imageMd5;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public int getUpLoadType() {
        return upLoadType;
    }

    public void setUpLoadType(int upLoadType) {
        this.upLoadType = upLoadType;
    }

    /**
     * Null fields print as the text null inside quotes, for example imageUrl='null'.
     */
    @Override
    public String toString() {
        return "IMImageInfoBean{" +
                "imageLocalPath='" + imageLocalPath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", smallPic='" + smallPic + '\'' +
                ", imageMd5='" + imageMd5 + '\'' +
                ", isCheck=" + isCheck +
                ", qrCode='" + qrCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", checkTime=" + checkTime +
                ", upLoadType=" + upLoadType +
                '}';
    }
}
