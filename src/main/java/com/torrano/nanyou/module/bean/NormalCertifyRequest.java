/*
 * Identity certification request holding an ID card number, its expiry date, front and back image
 * URLs and a real name. The constructor sets all five private fields, and each field has a plain
 * getter and setter, so values can still change after construction.
 */
package com.torrano.nanyou.module.bean;

public class NormalCertifyRequest {
    /**
     * The parameter order puts the negative-side URL before the positive-side URL; swapped
     * arguments still compile because both are Strings, so check positions when calling.
     */
    public NormalCertifyRequest(String idCard, String idCardExpiredDate, String idCardNegativeUrl, String idCardPositiveUrl, String realName) {
        this.idCard = idCard;
        this.idCardExpiredDate = idCardExpiredDate;
        this.idCardNegativeUrl = idCardNegativeUrl;
        this.idCardPositiveUrl = idCardPositiveUrl;
        this.realName = realName;
    }

    private String idCard;
    private String idCardExpiredDate;
    private String idCardNegativeUrl;
    private String idCardPositiveUrl;
    private String realName;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardExpiredDate() {
        return idCardExpiredDate;
    }

    public void setIdCardExpiredDate(String idCardExpiredDate) {
        this.idCardExpiredDate = idCardExpiredDate;
    }

    public String getIdCardNegativeUrl() {
        return idCardNegativeUrl;
    }

    public void setIdCardNegativeUrl(String idCardNegativeUrl) {
        this.idCardNegativeUrl = idCardNegativeUrl;
    }

    public String getIdCardPositiveUrl() {
        return idCardPositiveUrl;
    }

    public void setIdCardPositiveUrl(String idCardPositiveUrl) {
        this.idCardPositiveUrl = idCardPositiveUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
