/*
 * Holds one reward amount, kept as a String rather than a number.
 */
package com.torrano.nanyou.module.bean;

public class PayRewardBean {

    public String payRewardMoney;

}
