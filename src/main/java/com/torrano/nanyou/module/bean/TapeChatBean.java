/*
 * Holds a tape chat trade record, a count and signal extras. The trade keeps counts before and
 * after, coin amounts, both customer ids and createTime as text.
 */
package com.torrano.nanyou.module.bean;

public class TapeChatBean {

    /**
     * tapechatTrade : {"numBefore":0,"receiveTradeCoin":400,"tradeCoin":0,"numAfter":1,"tradeNum":1,"receiveTradeNum":1,"createTime":"2018-11-13 13:42:22"}
     * tapeChatNum : 2
     */

    public TapeTradeBean tapechatTrade;
    public int tapeChatNum;
    public SignalExBean signalExtDto;

    /**
     * TapeTradeBean is a non-static inner class, so it needs an enclosing TapeChatBean instance to
     * be created directly.
     */
    public class TapeTradeBean {
        /**
         * numBefore : 0
         * receiveTradeCoin : 400
         * tradeCoin : 0
         * numAfter : 1
         * tradeNum : 1
         * receiveTradeNum : 1
         * createTime : 2018-11-13 13:42:22
         */

        public int numBefore;
        public String receiveCustomerId;
        public String customerId;
        public double receiveTradeCoin;
        public int tradeCoin;
        public int numAfter;
        public int tradeNum;
        public double receiveTradeNum;
        public String createTime;
    }
}
