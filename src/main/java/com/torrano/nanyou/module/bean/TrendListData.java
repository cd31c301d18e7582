/*
 * Page of trend items with total size, paging type, a city-switch flag, one single item and a
 * separately ranked promote list.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class TrendListData {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AUDIO = 2;
    public int totalSize;
    public int lastPageType;
    public int mustCityQueryStatus;//显不显示切换城市 0:显示 1:隐藏
    public DynamicsEntity dynamicItemDto;
    public List<DynamicsEntity> dynamics;
    public List<TrendListData.DynamicPromoteBean> dynamicPromoteList;


    /**
     * Non-static inner class, so code must create each instance through an enclosing
     * TrendListData.
     */
    public class DynamicPromoteBean {

        public int rank;//排名
        public int promoteDynamicType;//1：普通动态，2语音动态
        public DynamicsEntity dynamicListDto;
    }

}
