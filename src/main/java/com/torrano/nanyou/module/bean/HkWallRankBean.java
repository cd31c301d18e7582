/*
 * Holds wall ranking entries, each with a user id, name, photo, birthday, wall count, sex and VIP
 * data.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HkWallRankBean {

    public List<WallRankListBean> wallRankList;

    public static class WallRankListBean {

        public String customerId;
        public String nickName;
        public String photo;
        public String birthday;
        public int wallNum;
        public int sexType;

        //Vip信息
        public VipCustomer vipCustomer;
    }
}
