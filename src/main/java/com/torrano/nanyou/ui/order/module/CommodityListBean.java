package com.torrano.nanyou.ui.order.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityListBean {

    public List<ListEntity> list;

    public static class ListEntity {
        /**
         * id: 商品id
         * coinPresent: 商品价格
         * name: 商品名字
         * imgurl: 图片接口地址
         * priceUnit: 原价单位
         * coinUnit: 人币单位
         * description: 商品描述
         * tapechatNum: 消费数量
         * isDel: 是否可用 0启用 1 禁用
         */
        public int id;
        public double coinPresent;
        public String name;
        public String imgurl;
        public String priceUnit;
        public String coinUnit;
        public String description;
        public int tapechatNum;
        public int payMode;
        /**
         * Per the doc above, 0 means enabled and 1 means disabled.
         */
        public int isDel;
        public double coin;
        public double price;
        /**
         * "new" is a Java keyword, so the JSON key is mapped onto newX.
         */
        @SerializedName("new")
        public boolean newX;

        /**
         * Only payMode appears in this text. The other fields are left out of logs.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    ", payMode=" + payMode +
                    '}';
        }
    }
}
