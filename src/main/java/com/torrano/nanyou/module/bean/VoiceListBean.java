/*
 * Liked-list page holding only customer entries, each with profile text, a voice URL and duration,
 * and a nested VIP object.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * @des 声鉴：喜欢列表
 */
public class VoiceListBean {

    public List<CustomerItemListBean> customerItemList;//喜欢列表

    public static class CustomerItemListBean {


        public String customerId;
        public String nickname;
        public String sex;
        public String birthday;
        public String photoUrl;
        public String declarationVoiceUrl;
        /**
         * Kept as a long; nothing here fixes its unit.
         */
        public long declarationVoiceDuration;//声明语音时长
        public String job;



        /**
         * vipGrade : 0
         */

        public CustomerCommonVipVoBean customerCommonVipVo;

        /**
         * vipStatus stays a String and is not validated here.
         */
        public static class CustomerCommonVipVoBean {
            /**
             * vip等级:(0:非vip   大于0:vip)
             */
            public int vipGrade;
            public String vipStatus;
        }
    }
}
