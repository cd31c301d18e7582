/*
 * Holds two counters, a total and a watchNumber.
 */
package com.torrano.nanyou.module.bean;

public class NewWatchNumberBean {
    public int total;
    public int watchNumber;
}
