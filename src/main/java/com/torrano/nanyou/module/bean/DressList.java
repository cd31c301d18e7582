/*
 * Wraps a list of DressBean entries under one field.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DressList {

    public List<DressBean> dressDtoList;
}
