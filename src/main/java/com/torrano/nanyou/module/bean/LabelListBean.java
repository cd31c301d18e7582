/*
 * Holds a list of labels, each an id paired with a name.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * 标签列表
 */

public class LabelListBean {

    public List<LabelItemListBean> labelItemList;

    public static class LabelItemListBean {

        public int id;
        public String labelName;
    }
}
