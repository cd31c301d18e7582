/*
 * Key and value string pair with no constructor, assigned directly.
 */
package com.torrano.nanyou.module.bean;

public class ParamBean {
    public String key;
    public String value;

}
