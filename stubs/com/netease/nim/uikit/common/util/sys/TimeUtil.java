// Stand-in for the NetEase IM UIKit: chat-style time labels.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Today: "HH:mm"; yesterday: "昨天"; this year: "MM-dd"; else "yyyy-MM-dd"; not abbreviated adds " HH:mm" to the day. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        int year = c.get(Calendar.YEAR);
        Date d = new Date(milliseconds);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
        if (milliseconds >= today) return time;
        String day;
        if (milliseconds >= today - 24 * 3600 * 1000L) {
            day = "昨天";
        } else {
            c.setTime(d);
            day = new SimpleDateFormat(c.get(Calendar.YEAR) == year ? "MM-dd" : "yyyy-MM-dd", Locale.getDefault()).format(d);
        }
        return abbreviate ? day : day + " " + time;
    }
}
