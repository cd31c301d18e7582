/*
 * Wraps a list of PostAddressBean records in addressList.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class MyAddressBean {
    public List<PostAddressBean> addressList;

}
