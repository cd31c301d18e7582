/*
 * Holds one trend post's full detail as plain public fields with no logic: its text, images, voice
 * clip, location, counters and viewer flags, plus lists of gifts, reviews, likes and voice
 * listens. The nested types carry those list entries, and gift, like and listen entries each point
 * at a TrendDetailCustomerInfoDto for the acting user. Every reference field, lists included,
 * starts as null on a new instance, so readers need null checks before iterating.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class TrendDetailData {

    /**
     * 1.正常，2.运营屏蔽，3.等待审核，4.审核未通过，5.举报屏蔽（未使用）
     */
    public int dynamicStatus;
    public String dynamicStatusText;//状态说明文字（仅自己查看时有状态说明
    public int reviewCount;//评论数
    public int topicId;//话题Id
    public String keyWord;//关键字名字
    public int keyWordId;//关键字id
    public int dynamicId;
    public TrendDetailCustomerInfoDto customerInfoDto;
    public String dynamicText;
    public ImgUrlEntity imgUrl;
    public String voiceUrl;
    public String voiceBackgroudImageUrl;
    public int voiceTime;
    public AddressEntity address;
    /**
     * likeCount is stored on its own, and nothing here ties it to the size of dynamicLikeItems;
     * the same holds for giftCount against dynamicGifts and listenVoiceCount against
     * dynamicVoiceListenList.
     */
    public int likeCount;
    public int listenVoiceCount;
    public String createdDate;
    public int giftCount;
    public String topicTitle;
    public int dynamicType;
    public int shareCount;//转发次数
    public int pageViewCount;//浏览量
    public boolean followMySelf;//是否关注话题
    public boolean likeMySelf;//当前用户是否点赞此动态
    public String lastModifiedDate;
    public List<TrendCustomerInfoBean> customerInfoDOList;
    public List<DynamicGiftsEntity> dynamicGifts;
    public List<DynamicReviewsEntity> dynamicReviews;

    public List<DynamicLikeItemsEntity> dynamicLikeItems;
    public List<DynamicListenItemsEntity> dynamicVoiceListenList;

    /**
     * Wraps the image URL list in its own object, so reaching the URLs takes imgUrl.imgUrls and
     * both levels can be null.
     */
    public static class ImgUrlEntity {
        public List<String> imgUrls;
    }

    public static class AddressEntity {
        public String city;
        public String province;
    }

    public static class DynamicGiftsEntity {
        public int dynamicGiftId;
        public int giftTradeId;
        public GiftItemEntity giftItem;
        public TrendDetailCustomerInfoDto customerInfo;
        public String createdDate;
        public String lastModifiedDate;

        public static class GiftItemEntity {
            public int giftId;
            public String giftName;
            public String giftImage;
            public int giftPrice;
        }
    }


    public static class DynamicLikeItemsEntity {

        public int dynamicLikeId;
        public TrendDetailCustomerInfoDto customerInfoDtoLike;
        public String createdDate;
        public String lastModifiedDate;

    }

    public static class DynamicListenItemsEntity {

        public int dynamicVoiceListId;
        public TrendDetailCustomerInfoDto customerInfo;
        public String listenTime;
    }

}
