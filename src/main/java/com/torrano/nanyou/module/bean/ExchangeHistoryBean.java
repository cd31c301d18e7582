/*
 * Lists past product exchanges, each with receiver contact, address, price, status, time and
 * shipping details.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ExchangeHistoryBean {

    public List<ProductHistoryBean> exchangeProductHistoryList;

    public static class ProductHistoryBean {
        public int id;
        public String productName;
        public String receiveName;
        public String mobile;
        public String addressDetail;
        /**
         * Price and createTime are strings, not numbers or timestamps.
         */
        public String exchangePrice;
        public int exchangeStatus;
        public String createTime;
        public String expressName;
        public String expressNo;
    }
}
