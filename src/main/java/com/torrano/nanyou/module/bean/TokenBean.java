/*
 * Holds a token string and a text string.
 */
package com.torrano.nanyou.module.bean;

public class TokenBean {

    public String token;
    public String text;

}
