/*
 * Lists upcoming promotions, each pairing a display time, status text and order number with the
 * promoted DynamicsEntity.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicPromoteSoonBean {

    public List<DynamicPromoteSoonItemListBean> dynamicPromoteSoonItemList;

    public static class DynamicPromoteSoonItemListBean {

        public String showTime;
        public String promoteStatusStr;
        public String orderNo;
        public DynamicsEntity dynamicDetailDto;
    }
}
