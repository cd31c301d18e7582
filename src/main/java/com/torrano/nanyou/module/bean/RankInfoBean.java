/*
 * Profile of a ranked user: id, ranking, nickname, photo, sex, age and VIP status as text, a
 * double coin value, VIP grade and a label record.
 */
package com.torrano.nanyou.module.bean;

/**
 * Rank的用户信息
 */
public class RankInfoBean {
    public String customerId;
    public String signature;
    public int ranking;
    public String nickName;
    public String sex;
    public String photo;
    public String age;
    public String birthday;
    public String vipStatus;
    public String vipPhotoPendantUrl;
    public double coin;
    public int vipGrade;
    public LabelCustomer labelCustomerResDto;
}
