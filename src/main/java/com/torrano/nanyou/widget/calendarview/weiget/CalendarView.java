package com.torrano.nanyou.widget.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.calendarview.bean.DateBean;
import com.torrano.nanyou.widget.calendarview.listener.OnMultiChooseListener;
import com.torrano.nanyou.widget.calendarview.listener.OnPagerChangeListener;
import com.torrano.nanyou.widget.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多选日历, 一次显示一个月. 日期字符串格式见 CalendarUtil; 可选范围外和 disableDate 里的日子不能选
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private int[] startMonth = {1900, 1}, endMonth = {2100, 12};
    private long disableBefore = 0, disableAfter = Long.MAX_VALUE;
    private Map<String, String> specifyMap = new HashMap<>();
    private final Set<String> disableDates = new LinkedHashSet<>();
    private final Set<String> multiDates = new LinkedHashSet<>();
    private int year, month;
    private OnMultiChooseListener onMultiChooseListener;
    private OnPagerChangeListener onPagerChangeListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectColor;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectColor = getResources().getColor(R.color.main_red);
        selectPaint.setColor(selectColor);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    public CalendarView setStartEndDate(String start, String end) {
        startMonth = CalendarUtil.strToArray(start);
        endMonth = CalendarUtil.strToArray(end);
        return this;
    }

    public CalendarView setDisableStartEndDate(String start, String end) {
        int[] s = CalendarUtil.strToArray(start), e = CalendarUtil.strToArray(end);
        disableBefore = new DateBean(s[0], s[1], s[2]).getTime();
        disableAfter = new DateBean(e[0], e[1], e[2]).getTime();
        return this;
    }

    public CalendarView setSpecifyMap(HashMap<String, String> map) {
        specifyMap = map;
        return this;
    }

    public CalendarView setInitDate(String date) {
        int[] ym = CalendarUtil.strToArray(date);
        year = ym[0];
        month = ym[1];
        return this;
    }

    public CalendarView setMultiDate(List<String> dates) {
        multiDates.clear();
        if (dates != null) {
            for (String date : dates) {
                multiDates.add(CalendarUtil.formatDataString(date));
            }
        }
        return this;
    }

    public CalendarView setDisableDate(List<String> dates) {
        disableDates.clear();
        if (dates != null) {
            for (String date : dates) {
                disableDates.add(CalendarUtil.formatDataString(date));
            }
        }
        return this;
    }

    public void init() {
        invalidate();
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        onMultiChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        onPagerChangeListener = listener;
    }

    public void lastMonth() {
        if (year * 12 + month > startMonth[0] * 12 + startMonth[1]) {
            showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        }
    }

    public void nextMonth() {
        if (year * 12 + month < endMonth[0] * 12 + endMonth[1]) {
            showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
        }
    }

    private void showMonth(int y, int m) {
        year = y;
        month = m;
        invalidate();
        if (onPagerChangeListener != null) {
            onPagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    public List<DateBean> getMultiDate() {
        List<DateBean> list = new ArrayList<>();
        for (String date : multiDates) {
            int[] ymd = CalendarUtil.strToArray(date);
            list.add(new DateBean(ymd[0], ymd[1], ymd[2]));
        }
        return list;
    }

    private boolean isEnabled(int day) {
        long time = new DateBean(year, month, day).getTime();
        return time >= disableBefore && time <= disableAfter && !disableDates.contains(key(day));
    }

    private String key(int day) {
        return year + "." + month + "." + day;
    }

    private int firstWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 7 * 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float rowHeight = getHeight() / 7f;
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * (i + 0.5f), rowHeight * 0.6f, textPaint);
        }
        int offset = firstWeekday();
        for (int day = 1; day <= daysInMonth(); day++) {
            int index = offset + day - 1;
            float cx = cell * (index % 7 + 0.5f);
            float top = rowHeight * (index / 7 + 1);
            boolean selected = multiDates.contains(key(day));
            if (selected) {
                canvas.drawCircle(cx, top + rowHeight / 2, Math.min(cell, rowHeight) / 2 - density, selectPaint);
            }
            textPaint.setTextSize(14 * density);
            textPaint.setColor(selected ? Color.WHITE : isEnabled(day) ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(day), cx, top + rowHeight * 0.5f, textPaint);
            String label = specifyMap.get(key(day));
            if (label != null) {
                textPaint.setTextSize(9 * density);
                textPaint.setColor(selected ? Color.WHITE : selectColor);
                canvas.drawText(label, cx, top + rowHeight * 0.85f, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int day = row * 7 + column - firstWeekday() + 1;
            if (row >= 0 && column < 7 && day >= 1 && day <= daysInMonth() && isEnabled(day)) {
                String key = key(day);
                boolean selected = !multiDates.remove(key);
                if (selected) {
                    multiDates.add(key);
                }
                invalidate();
                if (onMultiChooseListener != null) {
                    onMultiChooseListener.onMultiChoose(this, new DateBean(year, month, day), selected);
                }
            }
        }
        return true;
    }
}
