/*
 * Remark entry for one customer: profile display fields, VIP data, a label object, and the remark
 * with its time, all held as public fields.
 */
package com.torrano.nanyou.module.bean;

public class MarkInfoBean {

    public String vipStatus;
    public int vipGrade;
    public LabelCustomer labelCustomerResDto;
    public String age;
    public String customerId;
    public String nickName;
    public String photo;
    public String remark;
    public String sex;
    public String vipPhotoPendantUrl;
    public String remarkTime;

}
