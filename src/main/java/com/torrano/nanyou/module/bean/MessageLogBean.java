/*
 * Page of video call records with a lastPageType value; each record nests a customer summary.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class MessageLogBean {
    public int lastPageType;
    public List<DataBean> videoCallRecordList;

    /**
     * DataBean and CustomerDto are inner classes, not static ones, so creating either in code
     * needs an enclosing MessageLogBean instance.
     */
    public class DataBean {

        public String callDuration;
        public String id;
        /**
         * 通话状态
         */
        public String status;
        public String createTime;

        /**
         * 通话类型
         */
        public String type;
        public CustomerDto customerCommonViewDto;

        public String sessionNo;
        /**
         * Defaults to false until it is set.
         */
        public boolean isSelected;

    }

    public class CustomerDto {

        public String vipIconUrl;
        public String photo;
        public String vipStatus;
        public int age;
        public int vipGrade;
        public String sex;
        public String customerId;
        public String nickName;
        public String vipPhotoPendantUrl;

    }

}
