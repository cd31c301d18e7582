/*
 * Plain data holder for one entry's id, number, name, price and picture; the price is kept as a
 * string.
 */
package com.torrano.nanyou.module.bean;

public class DiyTypeListEntity {

    public String IdentNumber;
    public int Id;
    public String Price;
    public String Name;
    public String PictureUrl;

}
