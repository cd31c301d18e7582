package com.torrano.nanyou.widget.calendarview.listener;

import android.view.View;

import com.torrano.nanyou.widget.calendarview.bean.DateBean;

public interface OnMultiChooseListener {
    /** flag 为 true 表示选中, false 表示取消选中 */
    void onMultiChoose(View view, DateBean date, boolean flag);
}
