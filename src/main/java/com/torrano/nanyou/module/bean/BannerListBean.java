/*
 * Holds a list of banners. BannerBean is a non-static inner class, so creating one directly needs
 * an enclosing BannerListBean instance.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class BannerListBean {
    public List<BannerBean> list;

    public class BannerBean {

        public String imgUrl;
        public String action;
        public String actionVal;
        public String sortId;
    }
}
