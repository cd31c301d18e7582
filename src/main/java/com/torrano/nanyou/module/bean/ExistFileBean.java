/*
 * Holds an existence status and a non-static inner record of a URL and an MD5 string.
 */
package com.torrano.nanyou.module.bean;

public class ExistFileBean {

    public int existStatus;
    public UrlField urlField;

    public class UrlField {
        public String url;
        public String md5;
    }
}
