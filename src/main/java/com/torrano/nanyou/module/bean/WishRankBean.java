package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * @des  许愿榜
 */
public class WishRankBean {

    /**
     * A count held as text; null means no count, so check for null and parse before use.
     */
    public String myWishAchieveNumber;//myWishAchieveNumber	Long	自己实现愿望的数量,如果为null，表示没有数量
    public String myRanking;//好像没用
    public List<WishRankListBean> wishRankingList;

    /**
     * Non-static inner class, unlike CustomerInfoEntity, so it needs an enclosing WishRankBean.
     */
    public class WishRankListBean {
        public int wishAchieveNumber;//"wishAchieveNumber": 1实现愿望的数量
        public CustomerInfoEntity customerCommonViewDto;
    }

    public static class CustomerInfoEntity {
        public int age;//年龄
        public String nickName;//昵称
        public String photo;//头像地址
        public String sex;//性别
        public String signature;//签名
        public String customerId;//id
        public String vipPhotoPendantUrl;//“vipPhotoPendantUrl”一定是vip用户，能怎么正常显示：photoPendant:地址
        public int vipGrade;//”vipGrade”(大于0的整数代表非0级,等于0代表无效)
        public String vipStatus;//"vipStatus": (ClOSE或者OPEN)
    }
}
