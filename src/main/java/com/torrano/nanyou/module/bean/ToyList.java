/*
 * Wraps a list of PropsBean items under the name toyDtoList.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ToyList {
    public List<PropsBean> toyDtoList;
}
