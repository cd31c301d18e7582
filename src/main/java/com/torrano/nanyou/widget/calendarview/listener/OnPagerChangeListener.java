package com.torrano.nanyou.widget.calendarview.listener;

public interface OnPagerChangeListener {
    /** date 为 {年, 月} */
    void onPagerChanged(int[] date);
}
