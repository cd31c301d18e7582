/*
 * Holds only a list of strings, which is null until assigned.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class AccusationConfigBean {

    public List<String> accusationTypeText;
}
