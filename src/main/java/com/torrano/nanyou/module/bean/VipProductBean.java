package com.torrano.nanyou.module.bean;

import java.util.List;

public class VipProductBean {

    /**
     * id : 1
     * vipName : VIP等级名字
     * vipImageUrl : VIP等级图片地址
     * description : 月标识，状态：不可见
     * vipPrice : 2100,价格，状态不可见
     * vipBuyDescription : 不可见
     */

    public List<VipProductListBean> vipProductList;

    /**
     * One VIP tier. vipPrice is text, for example "2100", so convert it before comparing or
     * summing. Fields noted 不可见 are marked invisible by their own notes.
     */
    public static class VipProductListBean {
        public int id;
        /**
         * 状态:不可见
         */
        public String description;
        /**
         * 状态:不可见
         */
        public String vipName;
        /**
         * 状态:不可见
         */
        public String vipImageUrl;
        /**
         * 状态:不可见
         */
        public String vipPrice;

        /**
         * 状态:不可见
         */
        public String vipBuyDescription;
    }
}
