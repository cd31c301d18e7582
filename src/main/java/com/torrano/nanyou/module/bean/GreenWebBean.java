/*
 * Carries a message text with its type, session number and rate string.
 */
package com.torrano.nanyou.module.bean;

public class GreenWebBean {
    public String message;
    public int type;
    public String sessionNo;
    public String msgRate;
}
