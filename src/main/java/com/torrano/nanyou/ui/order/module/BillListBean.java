/*
 * Holds a list of bill entries mapped by Gson. Each entry carries amounts, a status code, a type
 * code, a wallet bill id and timestamps, with createTime kept as a long but updateTime as a
 * string.
 */
package com.torrano.nanyou.ui.order.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能：账单列表
 */
public class BillListBean {

    public List<ListEntity> list;

    public static class ListEntity {

        public String id;
        public int customerId;
        public String associatedSerialNo;
        public double coin;
        public String coinAfter;
        public String description;
        /**
         * 状态字段
         * 1 在处理，2提现申请已到账户，3.提现申请已拒绝，6.提现到账中（不会到客户端）
         */
        public int billStatus;
        /**
         * 1付款，2充值，3提现
         */
        public int billType;
        /**
         * 钱包id
         */
        public String walletBillId;
        public long createTime;
        public String updateTime;
        /**
         * Gson reads the JSON key "new", which is a Java keyword, into newX.
         */
        @SerializedName("new")
        public boolean newX;
        //自定义变量，是否需要显示（头部是否显示日期）
        public boolean needShow;

    }
}
