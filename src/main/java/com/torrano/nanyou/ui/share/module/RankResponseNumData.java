/*
 * Pairs a myRanking string with the list of RankListBean ranking entries.
 */
package com.torrano.nanyou.ui.share.module;

import java.util.List;

public class RankResponseNumData {
    public String myRanking;
    public List<RankListBean> shareNumberRankingItemList;
}
