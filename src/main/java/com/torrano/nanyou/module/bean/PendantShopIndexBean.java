/*
 * Shop index holding a text plus four ChoiceListBean lists for choice, soon-expiring, activity and
 * newest items.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class PendantShopIndexBean {
    /**
     * VIP and IS_USING both equal 1, and MONTH and HAS_BUIED both equal 2.
     */
    public static final int VIP = 1;
    public static final int MONTH = 2;
    public static final int IS_USING = 1;
    public static final int HAS_BUIED = 2;

    public String vipPhotoPendantIndexText;

    public List<ChoiceListBean> choiceList;

    /**
     * 即将过期
     */
    public List<ChoiceListBean> comingExpiredList;

    public List<ChoiceListBean> activityList;

    /**
     * 最新上架
     */
    public List<ChoiceListBean> newList;


}
