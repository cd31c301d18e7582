/*
 * Page of new-fan entries with a lastPageType value; each entry holds profile, VIP and label data
 * for one customer.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class NewFansListBean {

    public int lastPageType;
    public List<MyNewFansItemListBean> myNewFansItemList;

    public static class MyNewFansItemListBean {

        public String birthday;
        public String customerId;
        public String updateTime;
        public int vipGrade;
        public String photo;
        public String nickName;
        public String vipPhotoPendantUrl;
        /**
         * relation and sex are ints here, while other beans in this package hold sex as a String.
         */
        public int relation;
        public String vipStatus;
        public int sex;

        public LabelCustomer labelCustomerResDto;

    }
}
