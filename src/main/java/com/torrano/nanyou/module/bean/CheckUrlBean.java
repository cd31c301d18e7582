/*
 * Wraps an image URL, and optionally its md5, in a CheckInnerUrl held as imgUrl.
 */
package com.torrano.nanyou.module.bean;

public class CheckUrlBean {
    private CheckInnerUrl imgUrl;

    public CheckUrlBean(String url) {
        imgUrl = new CheckInnerUrl(url);
    }

    public CheckUrlBean(String url,String md5) {
        imgUrl = new CheckInnerUrl(url,md5);
    }
}
