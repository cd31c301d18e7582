/*
 * Bill detail: type text, remarks, customer id, header image URL and a double service fee.
 */
package com.torrano.nanyou.module.bean;

public class OrderDetailBean {

    public String billTypeText;
    public String remarks;
    public String customerId;
    public String billHeadViewImageUrl;
    public double serviceFee;

}
