package com.torrano.nanyou.module.bean;

public class VipCustomer {

    /**
     * vipGrade : 1
     * vipStatus : OPEN
     */

    public int vipGrade;//”vipGrade”(大于0的整数代表非0级,等于0代表无效), "vipStatus": (ClOSE或者OPEN)
    /**
     * vipStatus is plain text, not an enum, so compare it against the exact strings the reply
     * sends.
     */
    public String vipStatus;
    public String vipPhotoPendantUrl;//如果有vipPhotoPendantUrl一定是vip用户，能怎么正常显示：photoPendant:地址
}
