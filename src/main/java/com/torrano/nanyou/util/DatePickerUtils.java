package com.torrano.nanyou.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrano.nanyou.widget.framework.entity.JobFirst;
import com.torrano.nanyou.widget.framework.entity.JobSecond;
import com.torrano.nanyou.widget.framework.picker.DatePicker;
import com.torrano.nanyou.widget.framework.picker.LinkagePicker;
import com.torrano.nanyou.widget.framework.picker.OptionPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerUtils {

    /** Picks a day from 1900-1-1 to today. */
    public static DatePicker createDatePicker(Activity activity) {
        Calendar today = Calendar.getInstance();
        return createDatePicker(activity, new int[]{1900, 1, 1},
                new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)});
    }

    /** start and end are {year, month, day}. */
    public static DatePicker createDatePicker(Activity activity, int[] start, int[] end) {
        DatePicker picker = new DatePicker(activity);
        picker.setRangeStart(start[0], start[1], start[2]);
        picker.setRangeEnd(end[0], end[1], end[2]);
        return picker;
    }

    public static OptionPicker createOptionPicker(Activity activity, String[] items) {
        return new OptionPicker(activity, items);
    }

    /** Three-level job picker; the jobs are read from the asset job.json. */
    public static LinkagePicker createJobPicker(Activity activity) {
        List<JobFirst> parsed = new Gson().fromJson(FileUtils.readAssetText(activity, "job.json"), new TypeToken<List<JobFirst>>() {
        }.getType());
        final List<JobFirst> jobs = parsed == null ? new ArrayList<JobFirst>() : parsed;
        return new LinkagePicker(activity, new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return false;
            }

            @Override
            public List<?> provideFirstData() {
                return jobs;
            }

            @Override
            public List<?> provideSecondData(int firstIndex) {
                return jobs.get(firstIndex).getSeconds();
            }

            @Override
            public List<?> provideThirdData(int firstIndex, int secondIndex) {
                JobSecond second = jobs.get(firstIndex).getSeconds().get(secondIndex);
                return second.getThirds();
            }
        });
    }

    public static LinkagePicker createLinkagePicker(Activity activity) {
        return createJobPicker(activity);
    }
}
