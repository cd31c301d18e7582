/*
 * Describes a launch ad with its display time, image, title, description, id, and a redirect link
 * governed by redirectStatus.
 */
package com.torrano.nanyou.module.bean;

public class LauncherAdBean {

    public int showTime;//展示时间
    public String redirectUrl;//重定向地址
    public String title;
    public String description;
    public int id;
    public int redirectStatus;//跳转状态，1：外链；2：内链；3:不做跳转
    public String redirectStatusText;//跳转状态描述
    public String imgUrl;
}
