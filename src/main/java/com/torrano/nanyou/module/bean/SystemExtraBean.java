/*
 * Holds a system message's texts and link, plus a class name and a string parameter map for iOS
 * and another pair for Android.
 */
package com.torrano.nanyou.module.bean;

import java.util.Map;

public class SystemExtraBean {

    public String title;
    public String date;
    public String tips;
    public String content;
    public String isAlert;
    public String h5Link;
    public String type;
    public String iosClassName;
    public Map<String,String> iosParams;
    public String androidClassName;
    public Map<String,String> androidParams;
}
