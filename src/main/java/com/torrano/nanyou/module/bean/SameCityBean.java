/*
 * Holds two lists: promoted entries, each wrapping a profile with its rank and product type, and
 * plain same-city profiles. The profile class has setters for promote, rank and type, so those
 * values from a promoted entry can be written onto its profile.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class SameCityBean {


    public List<CustomerSameCityPromoteListBean> customerPromoteList;
    public List<CustomerSameCityVOListBean> customerSameCityVOList;

    public static class CustomerSameCityPromoteListBean {
        /**
         * rank : 1
         * promoteProductType : 2
         */

        public int rank;
        public int promoteProductType;
        public CustomerSameCityVOListBean customerSameCityVO;
    }

    public static class CustomerSameCityVOListBean {
        /**
         * sex : 1
         * vipStatus : 1
         * vipGrade : 3 VIP等级
         * labelCustomerResDto : {"serviceTagDto":{"service":"10元/每次","id":2},"moment":"无#跳转地址"}
         */


        public String customerId;
        public String sex;
        public String signature;
        public String nickName;
        public String photo;
        public String age;
        public String vipStatus;
        public int vipGrade;
        public String vipPhotoPendantUrl;
        public String city;
        public LabelCustomer labelCustomerResDto;
        /**
         * promote stays false, and rank and promoteProductType stay 0, until their setters are
         * called.
         */
        public boolean promote;
        public int rank;
        public int promoteProductType;
        public String vipIconUrl;

        public void setPromote(boolean promote) {
            this.promote = promote;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        /**
         * setPromoteType writes promoteProductType; the method name is shorter than the field
         * name.
         */
        public void setPromoteType(int promoteProductType) {
            this.promoteProductType = promoteProductType;
        }
    }
}
