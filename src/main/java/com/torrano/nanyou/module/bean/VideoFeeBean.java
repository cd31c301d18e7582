/*
 * Carries a single price, kept as a String rather than a number.
 */
package com.torrano.nanyou.module.bean;

public class VideoFeeBean {

    /**
     * price : 0.08
     */

    public String price;
}
