/*
 * Carries only the vipRankUrl string, with no logic.
 */
package com.torrano.nanyou.module.bean;

public class VipConfigBean {

    /**
     * vipRankUrl : xxx
     */

    public String vipRankUrl;
}
