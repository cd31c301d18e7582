/*
 * Wraps a list of listen entries whose type is nested in TrendDetailData.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicListenList {

    public List<TrendDetailData.DynamicListenItemsEntity> dynamicVoiceListenList;
}
