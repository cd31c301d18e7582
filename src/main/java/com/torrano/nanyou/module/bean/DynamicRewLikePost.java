/*
 * Request body naming a review by its dynamic id and review id.
 */
package com.torrano.nanyou.module.bean;

public class DynamicRewLikePost {

    public int dynamicId;
    public int reviewId;

    public DynamicRewLikePost(int dynamicId, int reviewId) {
        this.dynamicId = dynamicId;
        this.reviewId = reviewId;
    }
}
