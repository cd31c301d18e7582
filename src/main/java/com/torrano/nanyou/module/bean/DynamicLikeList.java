/*
 * Wraps a list of like entries whose type is nested in TrendDetailData.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicLikeList {

    public List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItemList;
}
