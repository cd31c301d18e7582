/*
 * One cash-out account record; it implements Serializable so Java serialization can write it.
 */
package com.torrano.nanyou.ui.order.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashAccount implements Serializable {


    public String accountNo;
    public int isBank;  // 0:支付宝 1=企业银行 2=对公银行 3=银行卡
    public int customerId;
    public String accountName;
    public String bankCode;
    public long createTime;
    public int id;
    /**
     * Gson maps the keyword key "new" onto newX.
     */
    @SerializedName("new")
    public boolean newX;


}
