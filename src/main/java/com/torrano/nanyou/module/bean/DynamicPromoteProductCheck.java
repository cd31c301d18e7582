/*
 * Holds a deadline date string and a list of date strings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicPromoteProductCheck {

    public String buyAbleDeadlineDate;
    public List<String> dateList;
}
