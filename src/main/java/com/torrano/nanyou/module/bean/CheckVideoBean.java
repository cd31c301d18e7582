/*
 * Bundles a URL with its md5, a customer ID and a session number. The URL and md5 sit together in
 * an inner CheckInnerUrl held as imgUrl.
 */
package com.torrano.nanyou.module.bean;

public class CheckVideoBean {
    private CheckInnerUrl imgUrl;
    private String customerId;
    private String sessionNo;

    public CheckVideoBean(String url, String customerId, String sessionNo,String md5) {
        this.imgUrl = new CheckInnerUrl(url,md5);
        this.customerId = customerId;
        this.sessionNo = sessionNo;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing CheckVideoBean.
     */
    class CheckInnerUrl {
        public String url;
        public String md5;

        public CheckInnerUrl(String url) {
            this.url = url;
        }

        public CheckInnerUrl(String url,String md5) {
            this.url = url;
            this.md5 = md5;
        }
    }
}
