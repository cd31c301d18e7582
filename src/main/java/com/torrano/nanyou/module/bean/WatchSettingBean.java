package com.torrano.nanyou.module.bean;

/**
 * @des 01更新监护人隐私设置
 */
public class WatchSettingBean {


    /**
     * privateStatus : 1
     */

    public int privateStatus;
}
