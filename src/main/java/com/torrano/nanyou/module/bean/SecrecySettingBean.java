package com.torrano.nanyou.module.bean;

/**
 * privateStatus reads 0 when unset, which the scale below treats as hidden.
 */
public class SecrecySettingBean {

    /**
     * privateStatus : 1   隐私类型 0：隐藏 1：不隐藏
     */

    public int privateStatus;
}
