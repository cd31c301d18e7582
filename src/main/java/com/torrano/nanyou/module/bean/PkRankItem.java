/*
 * One row of a challenge ranking: a customer's profile fields, win ratio, win and loss counts and
 * VIP record.
 */
package com.torrano.nanyou.module.bean;

public class PkRankItem {
    public String customerId;
    public int sex;
    public String nickName;
    public String photo;
    public int winRatio;
    public int winNum;
    public int loseNum;
    public VipCustomer vipCustomerRes;
}
