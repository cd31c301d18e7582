/*
 * Holds a banner's image URL, action, text, sort, type and title, all strings.
 */
package com.torrano.nanyou.module.bean;

public class BannerEntity {
    public String imgUrl;
    public String action;
    public String text;
    public String sort;
    public String type;
    public String title;
}
