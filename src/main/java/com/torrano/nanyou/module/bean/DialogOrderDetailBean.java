/*
 * Plain holder for an order's detail fields, with two named billType codes and no behavior.
 */
package com.torrano.nanyou.module.bean;

public class DialogOrderDetailBean {

    /**
     * Named codes for billType; the field itself is a plain int.
     */
    public static final int TYPE_TAPE = 1;
    public static final int TYPE_NORMAL = 2;

    public String description;
    public String remark;
    public double coin;
    public double serviceFee;
    public String billTypeText;
    public String associatedSerialNo;
    public String customerId;
    public Long createTime;
    public int billType;

    public String photo;
}
