/*
 * Wraps a list of received-gift records, each with a time, gift name, price, and payer id, name
 * and photo.
 */
package com.torrano.nanyou.ui.mine.module;

import java.util.List;

public class ReceiveGiftBeanWrap {

    public List<ReceiveGiftBean> list;

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * ReceiveGiftBeanWrap.
     */
    public class ReceiveGiftBean {

        public String createTime;
        public String giftName;
        public String giftPrice;
        public String payCustomerId;
        public String payCustomerName;
        public String payCustomerPhoto;
    }

}
