/*
 * Holds two strings: a group key and a group number kept as text.
 */
package com.torrano.nanyou.module.bean;

public class QQGroupBean {
    public String qqGroupKey;
    public String qqGroupNo;
}
