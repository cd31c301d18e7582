/*
 * Photo reference holding an md5 string and a url.
 */
package com.torrano.nanyou.module.bean;

public class PhotoBean {

    /**
     * Starts as an empty string rather than null for no-argument instances; the two-argument
     * constructor can still set it to null.
     */
    public String md5 = "";
    public String url;

    public PhotoBean() {
    }

    public PhotoBean(String md5, String url) {
        this.md5 = md5;
        this.url = url;
    }

    @Override
    public String toString() {
        return "PhotoBean{" +
                "md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
