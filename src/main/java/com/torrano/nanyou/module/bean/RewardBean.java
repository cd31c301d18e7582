/*
 * Describes one reward task: its id, status codes, rule and popup texts, money amounts, video
 * count and the customer's info. Equality and hashing use only id, so beans with the same id are
 * treated as one in sets and maps.
 */
package com.torrano.nanyou.module.bean;

public class RewardBean {
    public int id;  //任务ID
    public String rewardRuleUrl; // 奖励规则URL
    public int onlineStatus;//1:上线 -1：下线
    public int rewardStatus;//0:开启 1:停用
    public CustomerInfo customerInfoDto;
    public String rewardRule;// 对方的奖励规则说明
    public int takeEffectCountDown;//  生效倒计时
    public String updatePopupText;// 有人更新时文字显示
    public String updateFulfillText; //有人点击淡蓝色跳转日志时的文字显示
    public String delPopupText;//有人删除视频时弹出文字
    public String delFulfillText;//有人点击橘红色跳转日志时文字显示
    public int updateSurplusNum;//奖励相关有人退出后剩余人数
    public double rewardMoney;//"每天30钻，28天总共840钻";//奖励说明最前面的金额
    public double beEffectiveRewardMoney;//"30钻";//奖励说明第二个金额
    public int monthVideoNumber;//30个";//月上传视频个数

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RewardBean that = (RewardBean) o;
        // Only id is compared; for example, two beans with id 7 but different rewardMoney are
        // equal.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, because equal beans share an id.
        return id;
    }


    /**
     * CustomerInfo is a non-static inner class, so building one directly needs an enclosing
     * RewardBean.
     */
    public class CustomerInfo {
        public String age;
        public String photo;
        public String customerId;
        public String remarkName;
        public String videoCollectFees;//该用户的境界
        public String nickName;
        public String sex;
        public String vipStatus;

        public String vipPhotoPendantUrl;
        public int vipGrade;
        public String currentCity;
        public String signature;

    }
}
