/*
 * Holds a signature, two cities and privacy status ints;
 * CustomerInfoBean.setCustomerExtInfoDtoEntity copies all eight fields.
 */
package com.torrano.nanyou.module.bean;

public class CustomerExtInfoDtoEntity {

    public int privateStatus;// 私密状态
    public String signature;// 个性签名
    public String currentCity;
    public String registerCity;
    public int consumptionPrivateStatus;
    public int giftPrivateStatus;
    public int watchPrivateStatus;
    public int wealthPrivateStatus;

}
