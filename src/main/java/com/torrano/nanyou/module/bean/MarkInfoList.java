/*
 * Wraps a list of MarkInfoBean entries in a single field.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class MarkInfoList {
    public List<MarkInfoBean> customerRemarkVoBeanList;
}
