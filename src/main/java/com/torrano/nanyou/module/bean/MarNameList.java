/*
 * Wraps a list of MarkName records in the field customerRemarkDOList.
 */
package com.torrano.nanyou.module.bean;

import com.torrano.nanyou.module.db.MarkName;

import java.util.List;

public class MarNameList {

    public List<MarkName> customerRemarkDOList;


}
