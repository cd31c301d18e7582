/*
 * Wraps a list of RankInfoBean profiles under the name rankingListDtos.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * Rank的用户信息List
 */
public class RankInfoList {
    public List<RankInfoBean> rankingListDtos;

}
