/*
 * Wraps a list of gift entries whose type is nested in TrendDetailData.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicGiftList {

    public List<TrendDetailData.DynamicGiftsEntity> dynamicGiftResList;
}
