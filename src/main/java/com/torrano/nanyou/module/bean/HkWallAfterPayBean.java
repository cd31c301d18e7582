/*
 * Wraps the single current wall item held in wallCurrent.
 */
package com.torrano.nanyou.module.bean;

public class HkWallAfterPayBean {
    public HkWallItemBean wallCurrent;//当前墙对象
}
