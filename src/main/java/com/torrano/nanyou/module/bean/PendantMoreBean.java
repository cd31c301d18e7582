/*
 * Pairs an index text with a list of ChoiceListBean items.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class PendantMoreBean  {
    public String vipPhotoPendantIndexText;

    public List<ChoiceListBean> dataList;


}
