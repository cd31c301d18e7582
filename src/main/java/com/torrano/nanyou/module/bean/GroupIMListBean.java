/*
 * Holds a list of group message history entries alongside a total count.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class GroupIMListBean {
    public int totalCount;
    public List<SendGroupIMBean> historyList;

}
