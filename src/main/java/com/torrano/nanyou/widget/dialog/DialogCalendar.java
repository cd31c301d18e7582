/*
 * Shows a calendar dialog for picking several days, with the days from tomorrow through a last
 * date, minus the disabled ones, labeled. It returns the picked days in time order. The Builder
 * collects the disabled days, last date and preselected days; create() inflates dialog_clendar,
 * binds its views, configures the calendar from those values and keeps the dialog in mDialog.
 * Arrow clicks page the calendar while a pager listener keeps the year-month title in step. The
 * positive click collects, sorts and formats the chosen days for CalendarListener before
 * dismissing, and the negative click only dismisses. getView reads the setter fields once, so the
 * setters must run before create().
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.widget.calendarview.bean.DateBean;
import com.torrano.nanyou.widget.calendarview.listener.OnMultiChooseListener;
import com.torrano.nanyou.widget.calendarview.listener.OnPagerChangeListener;
import com.torrano.nanyou.widget.calendarview.utils.CalendarUtil;
import com.torrano.nanyou.widget.calendarview.weiget.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DialogCalendar extends Dialog {


    public DialogCalendar(Context context) {
        super(context);
    }

    public DialogCalendar(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public static final String TAG = "Builder";

        /**
         * Orders DateBean values by getTime ascending. Because the Comparator is raw, any element
         * that is not a DateBean makes the casts throw ClassCastException.
         */
        public class TimeSort implements Comparator {
            @Override
            public int compare(Object o1, Object o2) {
                DateBean date1 = (DateBean) o1;
                DateBean date2 = (DateBean) o2;
                // The sign of the difference decides the order: getTime values 100 and 250 give
                // -150, so date1 sorts first.
                return (int) (date1.getTime() - date2.getTime());
            }
        }

        private Context context;
        private CalendarListener mCalendarListener;
        /**
         * Holds the dialog from the latest create(). onViewClicked dismisses this one.
         */
        private DialogCalendar mDialog;
        /**
         * The bound view fields are package-visible so the binding class can fill them, and unbind
         * sets them back to null.
         */
        @BindView(R.id.iv_last)
        ImageView mIvLast;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.iv_next)
        ImageView mIvNext;
        @BindView(R.id.calendar)
        CalendarView mCalendar;
        @BindView(R.id.dialog_negative)
        Button mDialogNegative;
        @BindView(R.id.dialog_positive)
        Button mDialogPositive;
        /**
         * Reused on every positive click: it is cleared and refilled, and this same list object is
         * what CalendarListener receives.
         */
        private List<String> mSelectDate = new ArrayList<>();
        /**
         * The preselected days handed to the calendar. Without setCurrentDate it is an empty list.
         */
        private List<String> mCurrentDate = new ArrayList<>();
        /**
         * Has no default, and getView calls contains on it, so setDisableDate must be called
         * before create().
         */
        private List<String> mDisableDate;
        /**
         * The end of the day range given to CalendarUtil.getDays and the upper bound of the
         * disable range.
         */
        private String mLastDate;

        public Builder(Context context) {
            this.context = context;
        }


        public DialogCalendar show() {
            DialogCalendar dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Each call makes a new dialog and rebinds this builder's view fields to the new layout,
         * so only the most recent dialog's views can be reached.
         */
        public DialogCalendar create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new DialogCalendar(context, R.style.Dialog);
            View layout = getView(inflater, mDialog);
            mDialog.setContentView(layout);
            return mDialog;
        }

        public DialogCalendar.Builder setCalendarListener(CalendarListener listener) {
            this.mCalendarListener = listener;
            return this;
        }

        @NonNull
        private View getView(LayoutInflater inflater, DialogCalendar dialog) {
            View layout = inflater.inflate(R.layout.dialog_clendar, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ButterKnife.bind(this, layout);
            Calendar calendar = Calendar.getInstance();
            int y = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. An internal value of 2 yields the text
            // "y.3.d".
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);


            String currentCalendar = y + "." + m + "." + d;
            DebugLog.logTagged(TAG, "currentCalendar = " + currentCalendar);
            // Tomorrow is formed by adding 1 to the day number alone: d = 14 gives "y.m.15".
            String startDate = y + "." + m + "." + (d + 1);
            DebugLog.logTagged(TAG, "startDate = " + startDate + ",mLastDate =  " + mLastDate);


            HashMap<String, String> map = new HashMap<>();

            List<String> list = new ArrayList<>();
            // Each day string from getDays is checked against mDisableDate as returned, before
            // formatDataString runs. Entries in the disabled list must therefore match getDays'
            // strings, not the formatted ones.
            List<String> dates = CalendarUtil.getDays(startDate, mLastDate);
            DebugLog.logTagged(TAG, "days = " + dates);
            for (int i = 0; i < dates.size(); i++) {
                String s = dates.get(i);
                if (!mDisableDate.contains(s)) {
                    list.add(CalendarUtil.formatDataString(s));
                }
            }
            DebugLog.logTagged(TAG, "canSelectDates = " + list);
            DebugLog.logTagged(TAG, "mCurrentDate = " + mCurrentDate);

            // Every remaining day gets the same label string as its map value, for the calendar to
            // show through setSpecifyMap.
            for (int i = 0; i < list.size(); i++) {
                map.put(list.get(i), "可售");
            }
            // The visible span runs from the current month to m + 2, so m = 3 gives "y.3" to
            // "y.5". The calendar opens on the current month, with mCurrentDate preselected and
            // mDisableDate marked.
            mCalendar.setStartEndDate(y + "." + m, y + "." + (m + 2))
                    .setDisableStartEndDate(startDate, mLastDate)
                    .setSpecifyMap(map)
                    .setInitDate(y + "." + m)
                    .setMultiDate(mCurrentDate)
                    .setDisableDate(mDisableDate)
                    .init();
            // Shows the year and month when the dialog opens. The pager listener below rewrites it
            // from date[0] (year) and date[1] (month) on each page change.
            mTitle.setText(y + "年" + m + "月");
            // Selection changes are not tracked here. The chosen days are read from the calendar
            // only when the positive button is clicked.
            mCalendar.setOnMultiChooseListener(new OnMultiChooseListener() {
                @Override
                public void onMultiChoose(View view, DateBean date, boolean isClick) {
                }
            });
            mCalendar.setOnPagerChangeListener(new OnPagerChangeListener() {
                @Override
                public void onPagerChanged(int[] date) {
                    mTitle.setText(date[0] + "年" + date[1] + "月");
                }
            });

            return layout;
        }

        @OnClick({R.id.iv_last, R.id.iv_next, R.id.dialog_positive, R.id.dialog_negative})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_last:
                    mCalendar.lastMonth();
                    break;
                case R.id.iv_next:
                    mCalendar.nextMonth();
                    break;
                case R.id.dialog_positive:
                    if (mCalendarListener != null) {
                        // Clearing first keeps an earlier click's picks from piling up in the
                        // shared list.
                        mSelectDate.clear();
                        List<DateBean> multiDate = mCalendar.getMultiDate();
                        DebugLog.logTagged(TAG, multiDate.toString());
                        // Sorts the list returned by getMultiDate in place by time, so the
                        // listener gets the days in ascending order whatever order they were
                        // tapped in.
                        Collections.sort(multiDate, new TimeSort());
                        DebugLog.logTagged(TAG, multiDate.toString());
                        for (int i = 0; i < multiDate.size(); i++) {
                            DateBean date = multiDate.get(i);
                            // Joins the three getSolar values with dots: the values y, 7 and 9
                            // give "y.7.9".
                            String day = date.getSolar()[0] + "." + date.getSolar()[1] + "." + date.getSolar()[2];
                            mSelectDate.add(day);
                        }
                        mCalendarListener.onPositive(mSelectDate);
                    }
                    // Runs whether or not a listener is set, so the positive button always closes
                    // the dialog.
                    mDialog.dismiss();
                    break;
                case R.id.dialog_negative:
                    mDialog.dismiss();
                    break;
            }
        }

        /**
         * Stores the caller's list object itself, so later changes to that list made before
         * create() are seen by getView.
         */
        public DialogCalendar.Builder setDisableDate(List<String> disableDate) {
            this.mDisableDate = disableDate;
            return this;
        }

        public DialogCalendar.Builder setLastDate(String lastDate) {
            this.mLastDate = lastDate;
            return this;
        }

        public DialogCalendar.Builder setCurrentDate(List<String> currentDate) {
            this.mCurrentDate = currentDate;
            return this;
        }
    }


    /**
     * onPositive receives the builder's own mSelectDate list. The next positive click clears and
     * refills that same list.
     */
    public interface CalendarListener {
        void onPositive(List<String> list);
    }
}
