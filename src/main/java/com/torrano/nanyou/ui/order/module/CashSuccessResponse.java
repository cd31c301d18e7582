package com.torrano.nanyou.ui.order.module;

import java.io.Serializable;

public class CashSuccessResponse implements Serializable {
    /**
     * 提现结果状态	1	提现成功
     * 2   姓名不一致
     * 3   需要刷脸
     * 4   正在刷脸
     */
    public static final String SUCCESS = "1";  //提现成功
    /**
     * The status codes are strings, so compare them with equals(), not ==.
     */
    public static final String NAME_INCONSISTENT = "2";   //姓名不一致
    public static final String NEED_FACE_VER = "3";  //需要刷脸
    public static final String VER_ING = "4";  //正在刷脸

    /**
     * price	提现金额（元）
     * serviceCharge	服务费（元）
     * realPrice	实际到账（元）
     * accountNo	提现账号
     * bankName	提现银行
     * 其他 (如果是支付宝，则bankName值为支付宝)
     */
    public String withdrawCheckStatus;
    public String withdrawCheckStatusText;
    public WithdrawEntity withdraw;

    /**
     * WithdrawEntity is non-static, so each instance refers to its enclosing CashSuccessResponse.
     * Serializing it also writes that outer object.
     */
    public class WithdrawEntity implements Serializable {
        public String price;
        public String serviceCharge;
        public String realPrice;
        public String accountNo;
        public String bankName;
    }

}
