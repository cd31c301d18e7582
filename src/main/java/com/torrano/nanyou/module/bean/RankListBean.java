/*
 * Models a ranking page. customer holds one user's rank, coin and profile, and list holds the
 * ranked entries, which add VIP, label and challenge status fields.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class RankListBean {

    public CustomerEntity customer;
    public List<ListEntity> list;


    public static class CustomerEntity {
        /**
         * ranking : 2
         * sex : 0
         * coin : 1.67517226E8
         */

        public int ranking;
        public String sex;
        /**
         * coin is a double because sample values come in exponent form; 3.719490924E9 in the list
         * sample is larger than the int maximum of 2147483647.
         */
        public double coin;
        public String photo;
        public String nickName;
        public String signature;
        public String birthday;
        public String customerId;


    }

    public static class ListEntity {
        /**
         * ranking : 1
         * sex : 1
         * coin : 3.719490924E9
         * vipStatus : 1
         * vipGrade : 1
         * labelCustomerResDto : {"moment":"hello ^.^"}
         * challengeStatusDto : {"pkType":1,"pkStatus":1}
         */

        public int ranking;
        public String age;
        public String sex;
        public String customerId;
        public double coin;
        public String photo;
        public String nickName;
        public String vipStatus;
        public int vipGrade;
        public String vipPhotoPendantUrl;
        public String signature;
        public String birthday;

        public LabelCustomer labelCustomerResDto;

        public ChallengeStatus challengeStatusDto;

        /**
         * toString prints only the profile fields plus ranking and coin; age, VIP fields, label
         * and challenge status never appear in its output.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "birthday='" + birthday + '\'' +
                    ", signature='" + signature + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex='" + sex + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", photo='" + photo + '\'' +
                    ", ranking=" + ranking +
                    ", coin=" + coin +
                    '}';
        }
    }

}
