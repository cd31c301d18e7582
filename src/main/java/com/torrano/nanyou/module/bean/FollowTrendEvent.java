/*
 * Event pairing a customer id with a follow flag; the constructor's uid parameter fills
 * customerId.
 */
package com.torrano.nanyou.module.bean;

public class FollowTrendEvent {

    public int customerId;
    public boolean isFollow;

    public FollowTrendEvent(int uid, boolean isFollow) {
        this.customerId = uid;
        this.isFollow = isFollow;
    }
}
