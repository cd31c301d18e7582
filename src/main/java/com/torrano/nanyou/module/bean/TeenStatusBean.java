package com.torrano.nanyou.module.bean;

/**
 * 青少年模式状态
 */
public class TeenStatusBean {

    /**
     * juvenileModeType : 0		0：关闭 1：开启
     */

    public int juvenileModeType;

}
