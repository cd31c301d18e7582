/*
 * Carries a home list with a few query and page fields and a list of user entries. Each entry's
 * equals and hashCode use customerId alone, so entries sharing an id match in list lookups and
 * collapse in sets. An entry's list type is not read from data; it is assigned from outside
 * through setItemType.
 */
package com.torrano.nanyou.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeListBean {

    public String suggestLikeViewText;
    public int countryQueryType;
    public int mustCityQueryStatus;
    public int lastPageType;

    public List<HomeDataDtosBean> homeDataDtos;

    public static class HomeDataDtosBean implements MultiItemEntity {

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_BANNER = 1;
        public static final int TYPE_FOLLOW = 2;

        public String customerId;
        public String nickName;
        public int sex;
        public String photo;
        public String updateTime;
        public String signature;
        public String birthday;
        public String answerRate;
        public String onLine;
        public String callBusy;
        public String album;
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public int vipGrade;
        /**
         * 用户相关标签信息
         */
        public LabelCustomer labelCustomerResDto;
        public List<HomePageBannerListBean> banner;
        public String videoCollectFees;
        public boolean follow;
        public int relation;
        public int topStatus;
        public char headLetter;
        /**
         * Every new instance starts with a three-slot array of nulls.
         */
        public String[] random = new String[3];

        public boolean isShowLikeLayout;

        /**
         * Stays 0, which equals TYPE_NORMAL, until setItemType is called.
         */
        private int itemType;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            HomeDataDtosBean that = (HomeDataDtosBean) o;
            // Two entries with null ids are equal, and entries with id "7" are equal even when
            // their nicknames differ.
            return customerId != null ? customerId.equals(that.customerId) : that.customerId == null;
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, which stays consistent with equals treating two null ids as
            // equal.
            return customerId != null ? customerId.hashCode() : 0;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

}
