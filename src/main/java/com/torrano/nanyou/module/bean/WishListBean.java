/*
 * Wish gift list with two String ids marking one's own gift entry.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class WishListBean {

    public String myGiftId;//查看自己是否有许愿礼物，看有无对应giftId
    public String myWishGiftId;//是否是自己的许愿礼物，图释处理
    public List<WishGiftBean> wishGiftList;
}
