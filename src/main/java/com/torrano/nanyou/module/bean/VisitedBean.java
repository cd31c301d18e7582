/*
 * Page of profile visitors with a next-page flag and a flag gating access to the visitor list.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class VisitedBean {

    public int lastPageType;//0：没有下一页   非0：有下一页
    public boolean ableToClickVisitListByOther;//月老监护人自己查看时为 true  代表可以查看访问列表，否则不能查看
    public List<DataBean> data;

    /**
     * Each visitor keeps VIP grade, status and pendant as flat fields; sex, birthday and visit
     * date stay Strings.
     */
    public static class DataBean {
        public String customerId;
        public String nickName;
        public String sex;
        /**
         * 用户标签
         */
        public LabelCustomer labelCustomerResDto;
        /**
         * 生日
         */
        public String birthday;
        public String photo;
        /**
         * 访问时间
         */
        public String date;
        public int vipGrade;//”vipGrade”(大于0的整数代表非0级,等于0代表无效), "vipStatus": (ClOSE或者OPEN)
        public String vipStatus;
        public String vipPhotoPendantUrl;//如果有vipPhotoPendantUrl一定是vip用户，能怎么正常显示：photoPendant:地址
    }
}
