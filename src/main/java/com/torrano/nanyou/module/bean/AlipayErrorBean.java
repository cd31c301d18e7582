/*
 * Records a failed payment's customer id, order number, result code and info. The fields are
 * package-private and are set only by the single constructor.
 */
package com.torrano.nanyou.module.bean;

/**
 * description : 支付宝失败
 */

public class AlipayErrorBean {

    public AlipayErrorBean(String customerId, String orderInfo, String alipayCode, String alipayInfo) {
        this.customerId = customerId;
        this.orderInfo = orderInfo;
        this.alipayCode = alipayCode;
        this.alipayInfo = alipayInfo;
    }

    String customerId;
    String orderInfo;//订单号
    String alipayCode;
    String alipayInfo;

    /**
     * Renders all four fields, which is the only way the shown code exposes them outside the
     * package.
     */
    @Override
    public String toString() {
        return "AlipayErrorBean{" +
                "customerId='" + customerId + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                ", alipayCode='" + alipayCode + '\'' +
                ", alipayInfo='" + alipayInfo + '\'' +
                '}';
    }
}
