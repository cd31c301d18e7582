/*
 * Data model for one dynamic in a multi-type list, carrying the post's content, counts, customer
 * info, reviews and promotion fields. It implements MultiItemEntity so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can call getItemType to pick a layout. That
 * value comes from the constructor or setItemType. Each setter only assigns its field, and
 * setPromoteTime assigns showTime.
 */
package com.torrano.nanyou.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicsEntity implements MultiItemEntity {

    /**
     * Item type codes one to five, returned through getItemType.
     */
    public static final int NORMAL = 1;
    public static final int AUDIO = 2;
    public static final int BANNER = 3;
    public static final int ADD = 4;
    public static final int SAME_CITY = 5;

    /**
     * Private, unlike the other fields, so it changes only through the constructor or setItemType.
     */
    private int itemType;
    //动态状态
    public int dynamicStatus;
    //动态状态文本
    public String dynamicStatusText;
    //关键词Id
    public int keyWordId;
    //语音
    public String voiceBackgroudImageUrl;
    public int listenVoiceCount;
    public int voiceTime;
    public String voiceUrl;
    public long createdDate;
    public int dynamicId;
    public String dynamicText;
    public long lastModifiedDate;

    //关注者信息
    public List<TrendCustomerInfoBean> customerInfoDOList;
    public ImgUrlBean imgUrl;
    public AddressBean address;
    public boolean likeMySelf;
    public boolean followMySelf;
    public int dynamicType;
    //是否是最热动态
    public boolean isMostPop;
    public int shareCount;
    public int topicId;
    //话题
    public String topicTitle;
    //关键字
    public String keyWord;
    public int likeCount;
    public int reviewCount;
    /**
     * Resolves to the nested DynamicReviewsEntity below, not the top-level class of the same name
     * in this package, because the member class shadows it.
     */
    public List<DynamicReviewsEntity> dynamicReviews;
    public TrendCustomerInfoBean customerInfoDto;

    //礼物数
    public int giftCount;
    //话题列表轮播图
    public TopicListBannerBean mTopicListBannerBean;

    //订单号
    public String orderNum;
    public int rank;
    public int pageViewCount;
    public int dynamicPromoteTradeId;

    public String showTime;
    public int promoteProductType;
    public List<String> promoteDateList;
    public String promoteCity;
    public double payPrice;
    public int promoteStatus;

    public boolean isPromote;

    public void setPromoteStatus(int promoteStatus) {
        this.promoteStatus = promoteStatus;
    }

    public void setPromoteProductType(int promoteProductType) {
        this.promoteProductType = promoteProductType;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPromoteCity(String promoteCity) {
        this.promoteCity = promoteCity;
    }

    public void setPromoteDateList(List<String> promoteDateList) {
        this.promoteDateList = promoteDateList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public DynamicsEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Leaves itemType at zero, which matches none of the codes above, until setItemType is called.
     */
    public DynamicsEntity() {

    }

    public void setPromote(boolean promote) {
        isPromote = promote;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPromoteTime(String promoteTime) {
        this.showTime = promoteTime;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setDynamicPromoteTradeId(int dynamicPromoteTradeId) {
        this.dynamicPromoteTradeId = dynamicPromoteTradeId;
    }

    public static class ImgUrlBean {
        public List<String> imgUrls;
    }

    /**
     * Differs from the top-level review class: both customer records here are
     * TrendCustomerInfoBean, and it has no like fields.
     */
    public static class DynamicReviewsEntity {

        public int dynamicId;
        public String lastModifiedDate;
        public int reviewId;
        public int parentId;
        public String reviewText;
        public String createdDate;
        public int reviewType;
        public int reviewVoiceTime;
        public String reviewVoiceUrl;

        public TrendCustomerInfoBean customerInfo;
        public TrendCustomerInfoBean interactiveCustomerInfo;
    }

}
