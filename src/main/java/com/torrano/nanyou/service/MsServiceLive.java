package com.torrano.nanyou.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MsServiceLive extends JobService {
    @Override
    public void onCreate() {
        super.onCreate();
        scheduleJob();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // False means no work is left running, so the job ends at once. Scheduling happens in
        // onCreate.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public void scheduleJob() {
        try {
            // Fixed job id 1: scheduling again replaces the existing job instead of adding
            // another.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getPackageName(), MsServiceLive.class.getName()));
            // The system raises periodic intervals below its minimum, so 50 ms never runs that
            // often.
            builder.setPeriodic(50);
            // Persisting across reboot needs the boot-completed permission, or schedule throws
            // into the catch below.
            builder.setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MsServiceLive.this.startForegroundService(new Intent(MsServiceLive.this, MsServiceB.class));
                MsServiceLive.this.startForegroundService(new Intent(MsServiceLive.this, MsServiceA.class));
            } else {
                MsServiceLive.this.startService(new Intent(MsServiceLive.this, MsServiceB.class));
                MsServiceLive.this.startService(new Intent(MsServiceLive.this, MsServiceA.class));
            }
            startService(new Intent(MsServiceLive.this, MsServiceB.class));
            startService(new Intent(MsServiceLive.this, MsServiceA.class));
        } catch (Exception e) {
            // Any failure here skips the remaining service starts.
            e.printStackTrace();
        }
    }

}
