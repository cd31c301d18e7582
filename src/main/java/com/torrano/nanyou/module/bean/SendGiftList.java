/*
 * Holds a gift total, a list of gift trades and a privacy status. Each trade pairs a gift item,
 * whose id, price, name and image are strings, with a size count.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class SendGiftList {

    /**
     * totalSize : 2
     * customerPrivateInfo : {"privateStatus":1}
     */

    public int totalSize;
    public List<GiftTradesEntity> giftTrades;
    public CustomerPrivateInfoEntity customerPrivateInfo;

    public static class GiftTradesEntity {
        /**
         * size : 0
         */

        public GiftItemEntity giftItem;
        public int size;

        public static class GiftItemEntity {
            /**
             * giftId : 27
             * giftPrice : 30
             * giftName : 点赞
             */

            public String giftId;
            /**
             * giftPrice is a string, so parse it before doing any arithmetic.
             */
            public String giftPrice;
            public String giftName;
            public String giftImage;
        }
    }

    public static class CustomerPrivateInfoEntity {
        /**
         * privateStatus : 1
         */

        public int privateStatus;
    }
}
