/*
 * Records one gift trade with ids, names, unit price, count, status code, buyer, receiver, total
 * and fee, plus dates and a version.
 */
package com.torrano.nanyou.module.bean;

import com.google.gson.annotations.SerializedName;

public class GiftTradeBean {
    public String tradeId;//交易流水编号
    public String giftId;//礼物ID
    public String giftName;//礼物名称
    public String giftPrice;//礼物单价
    public int giftNumber;//礼物数量
    public int status;//交易状态 0:异常,1:交易中,2:成功,3:失败,4:关闭
    public String payCustomerId;//购买者ID
    public String payCustomerName;//购买者用户名
    public String gainCustomerId;//收礼者
    public String amt;//交易总额
    public String serveFee;//服务费
    public String createdDate;
    public String createTime;
    public String lastModifiedDate;
    public String version;
    public String id;
    /**
     * The JSON key "new" is a Java keyword, so the annotation maps it onto isNew.
     */
    @SerializedName("new")
    public boolean isNew;
}
