package com.torrano.nanyou.module.bean;

/**
 * @des 动态消息bean
 */
public class TrendMsgBean {
    /**
     * dynamicOperateType holds one of these six codes. dynamicType below uses a separate code
     * space.
     */
    public static final int TYPE_DISCUSS = 1;//收到新评论
    public static final int TYPE_LIKE = 2;//赞了你
    public static final int TYPE_GIFT = 3;//送出礼物
    public static final int TYPE_DYNAMIC = 4;//发布新动态---还有语音
    public static final int TYPE_DS_ZAN = 5;//对你的评论说赞
    public static final int TYPE_AIT = 6;//在xx评论里@了你
    public int dynamicOperateType;
    public int dynamicId;//介应为评论，点赞，赠送礼物，发布动态的动态id
    public String reviewContent;//收到新评论时候
    public String nickName;//昵称
    /**
     * Ids here mix types: dynamicId is an int, customerId is a String.
     */
    public String customerId;//评论、赞、送礼物人的id 发布动态的人是null ,这个给vipphotourl用
    public String reviewTime;//评论时间
    public String dynamicImage;//动态图片，赠送礼物、点赞用
    public String photo;//头像 点赞用
    public int dynamicType;//动态类型, (0文字 1图片 2语音 -1全部)
    public String voiceBackgroudImageUrl;
    public VipCustomer vipCustomerResDto;

    /**
     * Only the operation type is set; every other field stays null or 0 until filled.
     */
    public TrendMsgBean(int dynamicOperateType) {
        this.dynamicOperateType = dynamicOperateType;
    }
}
