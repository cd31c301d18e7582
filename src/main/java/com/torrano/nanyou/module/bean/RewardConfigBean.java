/*
 * Holds one URL string, rewardIncomeCalcUrl.
 */
package com.torrano.nanyou.module.bean;

public class RewardConfigBean {

    public String rewardIncomeCalcUrl;

}
