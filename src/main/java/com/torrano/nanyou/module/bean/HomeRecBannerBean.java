/*
 * Wraps a list of recommendation banner items that a multi-type list adapter can render. Each
 * item's type comes from its itemType field, which defaults to 0 (TYPE_FIRST).
 */
package com.torrano.nanyou.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeRecBannerBean {
    public List<HomeRecBannerListBean> list;

    public static class HomeRecBannerListBean implements MultiItemEntity {

        public String imgUrl;
        public String title;
        public String description;
        public String param;
        public int showAreaType;
        public String showAreaTypeText;
        public int redirectType;
        public String redirectTypeText;
        public int id;
        public String redirectUrl;
        /**
         * Public, and also writable through setItemType; 0 is TYPE_FIRST and 1 is TYPE_OTHER, and
         * any other number reaches the adapter unchanged.
         */
        public int itemType; //一级列表 0
        public String msgNum;
        public static final int TYPE_FIRST = 0;
        public static final int TYPE_OTHER = 1;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
