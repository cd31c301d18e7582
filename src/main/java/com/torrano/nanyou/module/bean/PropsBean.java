package com.torrano.nanyou.module.bean;

public class PropsBean {
    /**
     * validityDay : 永久
     * propsUniqueKey : 1343434
     * propsName : cool cat
     * propsPrice : 90
     */

    public String propsImgUrl;
    /**
     * validityDay may be text rather than a day count, as the sample shows.
     */
    public String validityDay;
    public String propsUniqueKey;
    public String propsName;
    public double propsPrice;
}
