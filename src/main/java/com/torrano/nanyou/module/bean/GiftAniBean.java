/*
 * Pairs a GiftBean with a count and a send flag; the count is held as text, not as a number.
 */
package com.torrano.nanyou.module.bean;

public class GiftAniBean {
    public GiftBean gftBean;
    public String num;
    public boolean send;

    public GiftAniBean(GiftBean gftBean, String num, boolean send) {
        this.gftBean = gftBean;
        this.num = num;
        this.send = send;
    }
}
