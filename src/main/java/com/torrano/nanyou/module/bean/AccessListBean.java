/*
 * Holds a list of access records and an integer lastPageType. Each nested record is a plain set of
 * public customer fields with no logic.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class AccessListBean {

    public List<MyAccessListBean> myAccessList;
    public int lastPageType;
    /**
     * Static nested, so a record can be created without an AccessListBean instance.
     */
    public static class MyAccessListBean{
        public String customerId;
        public String nickName;
        public String photo;
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public LabelCustomer labelCustomerResDto;
        public int accessId;
        public int vipGrade;
        public boolean isFollow;
        public String date;
        public int sexType;
        public String birthday;
    }
}
