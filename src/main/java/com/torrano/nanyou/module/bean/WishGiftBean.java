/*
 * Wish gift entry: id, wish text and nested gift details.
 */
package com.torrano.nanyou.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 许愿礼物
 */

public class WishGiftBean {

    public String wishGiftId;//许愿礼物表主健
    public String wishTell;//想要礼物
    public WishGiftDot giftDto;

    public class WishGiftDot {

        /**
         * id : 42  giftId
         * "name":"潜水艇",
         * "price":500,
         * "status":0,
         * "speciallyStatus":1,动画是否有用
         * "speciallyDuration":3.0  动画时长
         */

        @SerializedName("id")
        public String giftId;
        @SerializedName("image")
        public String giftUrl;
        @SerializedName("name")
        public String giftName;
        @SerializedName("price")
        public String giftPrice;
        @SerializedName("status")
        public String giftStatus;
        @SerializedName("speciallyDuration")
        public String giftAniTime;
        @SerializedName("speciallyStatus")
        public String giftAniStatus;
    }
}
