/*
 * VIP profile summary with icon, photo, status, grade, expiry and flower value, plus a list of
 * grades paired with their flower values.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class MyVipBean {

    public String vipIconUrl;
    public double flowerValue;
    public String photo;
    public String vipStatus;
    public int vipGrade;
    public String nickName;
    public String vipExpireTime;
    public String vipPhotoPendantUrl;

    public List<VipGradeListBean> vipGradeList;

    public static class VipGradeListBean {

        /**
         * flowerValue is an int here but a double in the outer class.
         */
        public int flowerValue;
        public int vipGrade;

    }
}
