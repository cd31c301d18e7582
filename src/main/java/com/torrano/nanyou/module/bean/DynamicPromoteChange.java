/*
 * Request body pairing a dynamic id with an order number, both set once by the constructor.
 */
package com.torrano.nanyou.module.bean;

public class DynamicPromoteChange {

    public int dynamicId;
    public String orderNo;

    public DynamicPromoteChange(int dynamicId, String orderNo) {
        this.dynamicId = dynamicId;
        this.orderNo = orderNo;
    }
}
