/*
 * Request body for posting a dynamic, covering image posts and voice posts. The five constructors
 * differ in which fields they fill: the image ones set imgUrl, the voice ones set the voice
 * fields, and some also take a keyword or a topic. Fields a constructor does not touch keep their
 * defaults. No constructor fills dynamicNoticeCustomerIdReq, so callers set it directly.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicDto {

    public ImgUrlEntity imgUrl;
    public AddressEntity address;
    public int dynamicType;
    /**
     * Starts at -1, and only the first constructor overwrites it, so posts built any other way
     * carry -1.
     */
    public int topicId = -1;
    public int customerId;
    public String dynamicText;
    //语音字段
    public String voiceBackgroudImageUrl;
    public int voiceTime;
    public String voiceUrl;
    public String dynamicKeyWord;

    public AitIdList dynamicNoticeCustomerIdReq;

    /**
     * Image post with a topic; dynamicType comes before customerId here.
     */
    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, int topicId, int customerId, String
            dynamicText) {
        this.imgUrl = imgUrl;
        this.address = address;
        this.dynamicType = dynamicType;
        this.topicId = topicId;
        this.customerId = customerId;
        this.dynamicText = dynamicText;
    }

    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, int customerId, String dynamicText) {
        this.imgUrl = imgUrl;
        this.address = address;
        this.dynamicType = dynamicType;
        this.customerId = customerId;
        this.dynamicText = dynamicText;
    }

    /**
     * Voice post with a keyword. Unlike the image constructors, customerId comes before
     * dynamicType, so swapping two int arguments still compiles.
     */
    public DynamicDto(String dynamicKeyWord, AddressEntity address, int customerId, int dynamicType, String
            dynamicText, String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {
        this.address = address;
        this.dynamicKeyWord = dynamicKeyWord;
        this.customerId = customerId;
        this.dynamicType = dynamicType;
        this.dynamicText = dynamicText;
        this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        this.voiceTime = voiceTime;
        this.voiceUrl = voiceUrl;
    }

    /**
     * Same as the keyword voice constructor, but dynamicKeyWord stays null.
     */
    public DynamicDto(AddressEntity address, int customerId, int dynamicType, String
            dynamicText, String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {

        this.address = address;
        this.customerId = customerId;
        this.dynamicType = dynamicType;
        this.dynamicText = dynamicText;
        this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        this.voiceTime = voiceTime;
        this.voiceUrl = voiceUrl;
    }

    /**
     * Overload resolution tells this apart from the topic constructor only by the fourth argument:
     * a String keyword here versus an int topicId there.
     */
    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, String dynamicKeyWord, int customerId, String
            dynamicText) {
        this.imgUrl = imgUrl;

        this.address = address;
        this.dynamicType = dynamicType;
        this.dynamicKeyWord = dynamicKeyWord;
        this.customerId = customerId;
        this.dynamicText = dynamicText;
    }

    public static class ImgUrlEntity {

        public List<PhotoBean> urls;

        public ImgUrlEntity(List<PhotoBean> urls) {
            this.urls = urls;
        }
    }

    public static class AddressEntity {

        public String province;
        public String city;

        public AddressEntity(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }

    public static class AitIdList {
        /**
         * Package-private, unlike urls, and the only field the constructor sets.
         */
        List<Integer> customerIdList;
        public List<PhotoBean> urls;

        public AitIdList(List<Integer> customerIdList) {
            this.customerIdList = customerIdList;
        }

    }

}
