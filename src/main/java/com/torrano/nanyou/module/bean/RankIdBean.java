/*
 * Pairs a customer id, score text and ranking with a RankInfoBean that stays null until assigned.
 */
package com.torrano.nanyou.module.bean;

/**
 * Rank页面的所有customerIds
 */
public class RankIdBean {
    public String customerId;
    public String score;
    public int ranking;
    public RankInfoBean rankInfoBean;

    public RankIdBean() {

    }
}
