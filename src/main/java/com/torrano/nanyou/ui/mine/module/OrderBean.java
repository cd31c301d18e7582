/*
 * Data holder whose single public field, orderInfo, carries a string value.
 */
package com.torrano.nanyou.ui.mine.module;

public class OrderBean {

    public String orderInfo;

}
