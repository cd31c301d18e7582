/*
 * Holds a single url string, assigned directly.
 */
package com.torrano.nanyou.module.bean;

public class OtherShareUrlBean {

    public String url;

}
