/*
 * Notice entry naming a paying and a gaining customer with VIP details for each, plus a message,
 * gift and trade id; equality and hashing depend on tradeId alone.
 */
package com.torrano.nanyou.module.bean;

public class NoticeBoardBean {

    public String gainCustomerId;
    public String payCustomerId;
    public int showTime;
    public String message;
    public String gainCustomerNickname;
    public String payCustomerNickname;
    public VipInfo gainVipCustomerRes;
    public VipInfo payVipCustomerRes;
    public String tradeId;
    public String giftId;
    public String giftImage;

    public class VipInfo {
        public String vipStatus;
        public int vipGrade;
        public String vipIconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoticeBoardBean that = (NoticeBoardBean) o;
        // Two entries with the same tradeId are equal even if every other field differs.
        return tradeId.equals(that.tradeId);
    }

    @Override
    public int hashCode() {
        // A null tradeId hashes to 0.
        return tradeId != null ? tradeId.hashCode() : 0;
    }

}
