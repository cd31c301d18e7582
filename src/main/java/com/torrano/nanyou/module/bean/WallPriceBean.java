package com.torrano.nanyou.module.bean;

/**
 * @des 许愿墙经验价格
 */
public class WallPriceBean {


    /**
     * mySelfPrice : 0.01
     * helpPrice : 0.01
     * withPrice : 0.01
     */

    public String mySelfPrice;// MySelfPrice( "自己一人完成许愿加急-价格"),
    /**
     * All three prices, like mySelfPrice above, are text such as "0.01"; parse them before use.
     */
    public String helpPrice;// HelpPrice( "求助一人完成许愿加急-价格"),
    public String withPrice;// WithPrice( "一人陪我一起完成许愿加急-价格");
}
