/*
 * Guardian ranking data: a total, a customer profile and a list of guardian items for a multi-type
 * list adapter. Each GuardianItem reports its row kind through getItemType, set via setItemType,
 * and can hold the top three entries.
 */
package com.torrano.nanyou.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WatchListBean {
    public int total;
    public CustomerCommonViewDtoBean customerCommonViewDto;
    public List<GuardianItem> beWatchDtoList;

    public static class GuardianItem implements MultiItemEntity {
        public final static int TYPE_LIST = 0;
        public final static int TYPE_HEADER = 1;
        public int watchNum;
        public boolean isAnonymous;
        public CustomerCommonViewDtoBean customerCommonViewDto;
        /**
         * Pre-filled with empty objects, so a newly constructed item has non-null top1 to top3
         * even before they are set.
         */
        public BeWatchDtoListBean top1 = new BeWatchDtoListBean();
        public BeWatchDtoListBean top2 = new BeWatchDtoListBean();
        public BeWatchDtoListBean top3 = new BeWatchDtoListBean();
        /**
         * Defaults to 0, which equals TYPE_LIST, so an item never given setItemType counts as a
         * list row.
         */
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class CustomerCommonViewDtoBean {
        public String customerId;
        public String nickName;
        public String photo;
        public String sex;
        public String signature;
        public int age;
        public int vipGrade;
        public String vipPhotoPendantUrl;
        public LabelCustomer labelCustomerResDto;
        public String vipStatus;
    }

    public static class BeWatchDtoListBean {
        public int watchNum;
        public boolean isAnonymous;
        public CustomerCommonViewDtoBean customerCommonViewDto;
    }
}
