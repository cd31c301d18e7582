/*
 * Holds the user's own coin and ranking together with the list of ranked customer ids and scores.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * Rank的RankId
 * <p>
 * 和myCoin（积分）。myRanking（排名）
 */
public class RankNumBean {
    public double myCoin;
    public int myRanking;
    public List<RankIdBean> rankIngCustomerIdAndScoreList;

}
