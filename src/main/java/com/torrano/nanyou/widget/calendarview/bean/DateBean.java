package com.torrano.nanyou.widget.calendarview.bean;

/**
 * 日历上的一天
 */
public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    /** {年, 月, 日} */
    public int[] getSolar() {
        return solar;
    }

    /** 按日期排序用的 yyyyMMdd */
    public long getTime() {
        return solar[0] * 10000L + solar[1] * 100L + solar[2];
    }

    @Override
    public String toString() {
        return solar[0] + "." + solar[1] + "." + solar[2];
    }
}
