/*
 * Holds a URL and an MD5 string. The one-argument constructor keeps md5 at its empty-string
 * default rather than null.
 */
package com.torrano.nanyou.module.bean;

public class CheckInnerUrl {
    public String url;
    public String md5 = "";

    public CheckInnerUrl(String url) {
        this.url = url;
    }

    public CheckInnerUrl(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }
}
