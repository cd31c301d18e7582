/*
 * Wraps the list of home page banner items.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HomePageBannerBean {
    public List<HomePageBannerListBean> list;
}
