/*
 * Certification callback request carrying name, idCard and biz_no.
 */
package com.torrano.nanyou.module.bean;

public class ZmCertifyCallbackRequest {

    public String idCard;
    public String realName;
    public String biz_no;

    /**
     * Takes realName before idCard, the reverse of field order.
     */
    public ZmCertifyCallbackRequest(String realName, String idCard, String biz_no) {
        this.idCard = idCard;
        this.realName = realName;
        this.biz_no = biz_no;
    }
}
