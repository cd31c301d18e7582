/*
 * Smaller author profile with int id, sex and age, VIP fields and a label record.
 */
package com.torrano.nanyou.module.bean;

public class TrendDetailCustomerInfoDto{
    public int customerId;
    public String nickName;
    public String photo;
    public int sex;
    public String remark;
    public int age;
    public String vipStatus;
    public int vipGrade;
    public String vipPhotoPendantUrl;
    public LabelCustomer labelCustomerResDto;
}
