/*
 * Holds the text to check and the receiving customer id.
 */
package com.torrano.nanyou.module.bean;

public class CheckImReq {

    public String content;

    /**
     * 对象，如果是主播对会员发送消息，则使用剥离出来的对方customerId
     */
    public String receiveCustomerId;

    /**
     * Takes the receiver first and then the content, the reverse of the field order.
     */
    public CheckImReq(String receiveCustomerId,String content) {
        this.receiveCustomerId = receiveCustomerId;
        this.content = content;
    }
}
