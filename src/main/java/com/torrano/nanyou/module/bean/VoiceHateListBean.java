/*
 * Voice list page with three bottom tip texts for the liked, liked-by and disliked views, plus the
 * customer entries.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * @des 声鉴-黑名单
 */
public class VoiceHateListBean {
    public String myLikeBottomTips;//我喜欢的底部状态栏话,url有可能为空
    public String targetLikeBottomTips;//喜欢我的底部状态栏话,url有可能为空
    public String hateBottomTips;//最近不喜欢的人底部状态栏话,url有可能为空

    public List<CustomerItemListBean> customerItemList;//喜欢列表

    /**
     * Declared apart from VoiceListBean's entry type of the same name, so the two are not
     * interchangeable; this one adds topStatus and lacks a voice duration.
     */
    public static class CustomerItemListBean {


        public String customerId;
        public String nickname;
        public String sex;
        public String birthday;
        public String photoUrl;
        public String declarationVoiceUrl;//声明语音,oss地址

        public int topStatus;//置顶状态:0不是  1是
        public String job;

        /**
         * vipGrade : 0
         */

        public CustomerCommonVipVoBean customerCommonVipVo;

        public static class CustomerCommonVipVoBean {
            /**
             * vip等级:(0:非vip   大于0:vip)
             */
            public int vipGrade;
            public String vipStatus;
        }
    }
}
