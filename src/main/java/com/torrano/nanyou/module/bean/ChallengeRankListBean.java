/*
 * Holds the caller's rank, wins and losses, plus a list of rank items.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ChallengeRankListBean {

    public int mySelfLoseNum;
    public int mySelfRank;
    public int mySelfWinNum;
    public List<PkRankItem> challengeRankList;
}
