/*
 * Reports a finished gift or song order by type code, with customerId naming the target.
 */
package com.torrano.nanyou.module.event;

//点歌和送礼的eventbus
public class HkWallPayEvent {

    //1.送礼成功2.点歌成功
    public int type;
    public String customerId;//点歌对象

    public HkWallPayEvent(int type, String customerId) {
        this.type = type;
        this.customerId = customerId;
    }
}
