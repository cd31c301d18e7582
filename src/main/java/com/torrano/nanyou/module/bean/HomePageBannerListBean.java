/*
 * Describes one banner with its image, title, description, parameter, show area and redirect codes
 * and their texts, an id and a redirect link.
 */
package com.torrano.nanyou.module.bean;

public class HomePageBannerListBean {
    public String imgUrl;
    public String title;
    public String description;
    public String param;
    public int showAreaType;
    public String showAreaTypeText;
    public int redirectType;
    public String redirectTypeText;
    public int id;
    public String redirectUrl;
}
