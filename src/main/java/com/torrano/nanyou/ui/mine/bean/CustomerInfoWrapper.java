/*
 * Holds one CustomerInfoBean in a public field, so it can be passed around as a single object.
 */
package com.torrano.nanyou.ui.mine.bean;

import com.torrano.nanyou.module.bean.CustomerInfoBean;

public class CustomerInfoWrapper {
    public CustomerInfoBean customerInfo;

    public CustomerInfoWrapper(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }
}
