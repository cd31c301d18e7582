package com.torrano.nanyou.widget.calendarview.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期字符串为不补零的 "年.月.日", 如 2019.3.5
 */
public class CalendarUtil {

    /** 把 "2019.03.05" / "2019-3-5" 之类的日期统一成 "2019.3.5"; 月份可以超过 12 */
    public static String formatDataString(String date) {
        int[] ymd = strToArray(date);
        return ymd[0] + "." + ymd[1] + "." + ymd[2];
    }

    /** start 到 end 之间 (含两端) 的每一天 */
    public static List<String> getDays(String start, String end) {
        List<String> days = new ArrayList<>();
        Calendar from = toCalendar(strToArray(start));
        Calendar to = toCalendar(strToArray(end));
        while (!from.after(to)) {
            days.add(from.get(Calendar.YEAR) + "." + (from.get(Calendar.MONTH) + 1) + "." + from.get(Calendar.DAY_OF_MONTH));
            from.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** "年.月[.日]" 转为 {年, 月, 日}, 超出范围的月和日顺延 */
    public static int[] strToArray(String date) {
        String[] parts = date.trim().split("[.\\-/]");
        int[] ymd = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts.length > 2 ? Integer.parseInt(parts[2]) : 1};
        Calendar calendar = toCalendar(ymd);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    private static Calendar toCalendar(int[] ymd) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(ymd[0], ymd[1] - 1, ymd[2]);
        return calendar;
    }
}
