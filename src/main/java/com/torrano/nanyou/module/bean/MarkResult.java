/*
 * Holds a remark string and an integer upperLimitFlag.
 */
package com.torrano.nanyou.module.bean;

public class MarkResult {

    public int upperLimitFlag;
    public String remark;


}
