/*
 * Aggregates a customer's profile data: base info, anchor and extended info, pet animations, a
 * trend list, a label, relation, visitor list and VIP fields. It also holds three
 * amount-plus-images summaries, for gifts sent, gifts received and watching. The nested static
 * classes are plain holders with no logic.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class CustomerHomeBean {

    public boolean ableToClickVisitListByOther;//true 可以点击访客列表 false 不可以点击访客列表
    public BaseInfoBean baseInfo;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public CustomerExtInfoDtoEntity customerExtInfoDto;
    public PetInfoBean customerPetInfoDto;
    public TrendListData dynamicListDto;
    /**
     * fansNumber is a String, not a numeric type; nothing here parses it.
     */
    public String fansNumber;
    public LabelCustomer labelCustomerResDto;
    public String relation;
    public SendGiftInfoBean sendGiftInfo;
    public WatchInfoBean watchInfo;
    public ReceiveGiftInfoBean receiveGiftInfo;
    public String labelApplyVideoUrl;
    public String labelApplyVideoCoverUrl;
    public List<String> visitList;
    public String blackRelation;
    public int vipGrade;
    public String vipIconUrl;
    public String vipStatus;


    public static class BaseInfoBean {

        public String album;
        public String authentication;
        public String birthday;
        public String callBusy;
        public String charmValue;
        public String chatTheme;
        public String city;
        public String job;
        public String nickName;
        public String online;
        public String photo;
        /**
         * plate is an Integer here, so it can be null, unlike the int plate in CustomerInfoBean.
         */
        public Integer plate;
        public int privateStatus;
        public String rateOfCall;
        public String remark;
        public String sex;
        public String videoCollectFees;
        public String videoOnOff;

    }

    public static class PetInfoBean {

        public String carouselAnimationUrl;
        public String charmLevelUrl;
        public String outAnimationUrl;
        public List<String> petPropsUseCarouselAnimationPackages;
        public List<String> petPropsUseOutAnimationPackages;
        public String useAnimationUrl;
    }

    /**
     * WatchInfoBean, SendGiftInfoBean and ReceiveGiftInfoBean have the same amount and imageList
     * fields. They are still distinct types, so one cannot stand in for another.
     */
    public static class WatchInfoBean {

        public int amount;
        public List<String> imageList;
    }

    public static class SendGiftInfoBean {

        public int amount;
        public List<String> imageList;
    }

    public static class ReceiveGiftInfoBean {

        public int amount;
        public List<String> imageList;

    }
}
