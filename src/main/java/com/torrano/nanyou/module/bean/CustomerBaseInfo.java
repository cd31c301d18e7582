/*
 * Wraps a customer's view record and a relation string; the nested record holds ID, label,
 * nickname, photo, fee, sex and VIP fields.
 */
package com.torrano.nanyou.module.bean;

//客户基本信息
public class CustomerBaseInfo {

    public CustomerInfoEntity customerInfoViewDto;
    public String relation;


    public static class CustomerInfoEntity {
        public String customerId;
        public LabelCustomer labelCustomerResDto;
        public String nickName;
        public String photo;
        public String videoCollectFees;
        public String sex;
        /**
         * vipGrade is an int, so it is 0 when unset.
         */
        public int vipGrade;
        public String vipPhotoPendantUrl;
        public String vipStatus;

    }
}
