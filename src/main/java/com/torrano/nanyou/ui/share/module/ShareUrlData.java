/*
 * Plain holder of two public strings: a text and the url to share.
 */
package com.torrano.nanyou.ui.share.module;

public class ShareUrlData {

    public String text;
    public String url;//分享链接
}
