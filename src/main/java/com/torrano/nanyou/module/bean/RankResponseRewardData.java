/*
 * Holds a share-reward ranking: the user's own ranking as text and a list of entries, each with a
 * customer id, reward and photo.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class RankResponseRewardData {

    /**
     * shareRewardRankingItemList : [{"customerId":"333","shareReward":"200.00","photo":"187237191"}]
     * myRanking : 552
     */

    public String myRanking;
    public List<ShareRewardRankingItemListBean> shareRewardRankingItemList;

    public static class ShareRewardRankingItemListBean {
        /**
         * customerId : 333
         * shareReward : 200.00
         * photo : 187237191
         */

        public String customerId;
        /**
         * shareReward is a string, so a value such as 200.00 keeps its two decimals and must be
         * parsed before any arithmetic.
         */
        public String shareReward;
        public String photo;


    }
}
