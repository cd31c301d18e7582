/*
 * Pairs a customer id with a photo URL.
 */
package com.torrano.nanyou.module.bean;

public class RecommendBean {

    public String photoUrl;
    public String customerId;

    /**
     * customerId comes first in the arguments, the opposite of the field order.
     */
    public RecommendBean(String customerId, String photoUrl) {
        this.photoUrl = photoUrl;
        this.customerId = customerId;
    }

}
