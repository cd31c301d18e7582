/*
 * Holds a list of bill records whose amounts mix types: coin is a double, coinBefore an int and
 * coinAfter a string.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class BillTapeListBean {

    public List<ListBean> list;

    public static class ListBean {

        public boolean needShow;
        public double coin;
        public int coinBefore;
        public String tapechatBillType;
        public String coinAfter;
        public String description;
        public String id;
        public long createTime;
        public String associatedSerialNo;
    }
}
