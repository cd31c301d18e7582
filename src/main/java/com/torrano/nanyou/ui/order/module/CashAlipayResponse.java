/*
 * Response holding a cash-rule URL, a face-check status, gains figures and a list of CashAccount
 * records.
 */
package com.torrano.nanyou.ui.order.module;

import java.util.List;

public class CashAlipayResponse {

    public String cashRuleUrl;
    // 0 不用刷脸验证，请走原来的流程
    // 1 未开始刷脸验证 2 刷脸验证中 3 刷脸验证成功 4 刷脸验证失败
    public String customerPhoneCheckStatus;
    public double gains;
    public double gainsBal;
    public List<CashAccount> list;




}
