/*
 * Plain data holder for one dress item's name, image, price, type, validity and key.
 */
package com.torrano.nanyou.module.bean;

public class DressBean {

    public String validityDay;
    public String propsImgUrl;
    public String propsName;
    public int dressType;
    public double propsPrice;
    public String propsUniqueKey;
}
