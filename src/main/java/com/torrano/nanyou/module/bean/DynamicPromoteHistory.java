/*
 * One page of promotion history records plus a lastPageType paging value.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicPromoteHistory {

    public int lastPageType;
    public List<HistoryListBean> dataList;

    /**
     * Each record joins promotion terms such as price, city, status, rank and dates with the
     * promoted dynamic's full DynamicsEntity and a customer info record.
     */
    public static class HistoryListBean {

        public int dynamicPromoteTradeId;
        public double payPrice;
        public String promoteCity;
        public int promotePlateType;
        public int promoteStatus;
        public int rank;
        public DynamicsEntity dynamicDetailDto;
        public String orderNo;
        public int promoteProductType;
        public int pageViewCount;
        public TrendCustomerInfoBean customerInfoDto;
        public List<String> promoteDateList;
    }
}
