/*
 * Carries the list of home data entries for the banner; the list is stored by reference, not
 * copied.
 */
package com.torrano.nanyou.module.event;

import com.torrano.nanyou.module.bean.HomeListBean;

import java.util.List;

//推荐页广告刷新
public class RecBannerNotifyEvent {

    public List<HomeListBean.HomeDataDtosBean> homeDataDtos;

    public RecBannerNotifyEvent(List<HomeListBean.HomeDataDtosBean> homeDataDtos) {
        this.homeDataDtos = homeDataDtos;
    }
}
