/*
 * Plain holder for one review on a dynamic: its text or voice content, like state and count,
 * dates, and two nested customer records. Nothing in this class sets position; it is a plain
 * public field.
 */
package com.torrano.nanyou.module.bean;

public class DynamicReviewsEntity {

    public int position;

    //评论点赞
    public boolean myReviewLikeStatus;
    public int reviewLikeNumber;
    public String createdDate;
    public CustomerInfoEntity customerInfo;
    public int dynamicId;
    public InteractiveCustomerInfoEntity interactiveCustomerInfo;
    public String lastModifiedDate;
    public int parentId;
    public int reviewId;
    public String reviewText;
    public int reviewType;
    public int reviewVoiceTime;
    public String reviewVoiceUrl;

    /**
     * Customer record with VIP fields and a label object that InteractiveCustomerInfoEntity lacks.
     */
    public static class CustomerInfoEntity {
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public int vipGrade;
        public int age;
        public String chatTheme;
        public int customerId;
        public String nickName;
        public String photo;
        public int sex;
        public LabelCustomer labelCustomerResDto;
    }

    public static class InteractiveCustomerInfoEntity {

        public int age;
        public String chatTheme;
        public int customerId;
        public String nickName;
        public String photo;
        public int sex;
    }
}
