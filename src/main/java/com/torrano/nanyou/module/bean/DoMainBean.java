/*
 * Holds a single domain string with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class DoMainBean {

    public String currentDomain;
}
