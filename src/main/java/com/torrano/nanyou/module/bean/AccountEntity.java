package com.torrano.nanyou.module.bean;

/**
 * 金币券 充值和送的
 */
public class AccountEntity
{
    /**
     * Explicit no-argument constructor; every balance starts at 0 until assigned.
     */
    public AccountEntity(){

    }
    public int notes; // 抵用券张数
    public double totalBal; // 金币余额
    public double rechargeBal; // 充值金币余额
    public double gainsBal; // 赠送金币余额
}
