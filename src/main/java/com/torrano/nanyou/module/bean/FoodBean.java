/*
 * Plain holder for one food item's name, image, price and key.
 */
package com.torrano.nanyou.module.bean;

public class FoodBean {

    public String foodName;
    public String foodImgUrl;
    public double foodPrice;
    public String foodUniqueKey;
}
