/*
 * Request body that wraps a list of customer ids; the list passed in is stored by reference.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ReqRankInfoBody {
    public List<String> customerIdList;

    public ReqRankInfoBody(List<String> customerIdList) {
        this.customerIdList = customerIdList;
    }
}
