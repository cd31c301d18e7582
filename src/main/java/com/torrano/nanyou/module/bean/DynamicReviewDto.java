/*
 * Request body for a review on a dynamic, built either as text or as voice.
 */
package com.torrano.nanyou.module.bean;

public class DynamicReviewDto {

    public int parentId;
    public int dynamicId;
    public int reviewId;
    public String reviewText;
    public int reviewType;
    public int reviewVoiceTime;
    public String reviewVoiceUrl;

    /**
     * Text review: the voice fields stay null and zero.
     */
    public DynamicReviewDto(int dynamicId, int reviewId, int parentId, int reviewType, String reviewText) {
        this.dynamicId = dynamicId;
        this.reviewId = reviewId;
        this.parentId = parentId;
        this.reviewText = reviewText;
        this.reviewType = reviewType;
    }

    /**
     * Voice review: reviewText stays null. Both constructors take the ids in the order dynamicId,
     * reviewId, parentId, which differs from the field order.
     */
    public DynamicReviewDto(int dynamicId, int reviewId, int parentId, int reviewType, int reviewVoiceTime, String
            reviewVoiceUrl) {
        this.dynamicId = dynamicId;
        this.reviewId = reviewId;
        this.parentId = parentId;
        this.reviewVoiceUrl = reviewVoiceUrl;
        this.reviewType = reviewType;
        this.reviewVoiceTime = reviewVoiceTime;
    }
}
