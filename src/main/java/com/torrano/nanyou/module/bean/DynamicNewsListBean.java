/*
 * One page of dynamic news items plus the beginId and lastPageType paging values.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicNewsListBean {

    public int beginId;
    public int lastPageType;

    public List<TrendMsgBean> dynamicNewsItemDtoList;
}
