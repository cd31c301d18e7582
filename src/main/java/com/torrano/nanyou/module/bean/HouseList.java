/*
 * Wraps a list of PropsBean items under houseDtoList.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HouseList {
    public List<PropsBean> houseDtoList;
}
