/*
 * Holds a single string constant used as a preferences storage key.
 */
package com.torrano.nanyou.ui.trend.widget.float_view.prefs;

public class DayTaskKeys {

    /**
     * 每日任务获得数目的存储键
     */
    public static final String DAY_TASK_OBTAIN_NUMBER = "daytask_obtain_number";
}
