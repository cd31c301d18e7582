/*
 * Holds one page of reward tasks and a flag that tells whether it is the last page.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class RewardResultBean {
    public int lastPageType;//-1:最后一页  1:不是最后一页
    public List<RewardBean> rewardItemDtoList;
}
