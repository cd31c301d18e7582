/*
 * Holds a single integer applyStatus, which is 0 until assigned.
 */
package com.torrano.nanyou.module.bean;

public class ApplyGoddessBean {

    public int applyStatus;
}
