/*
 * Holds a single share URL string with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class DynamicShareBean {

    public String url;
}
