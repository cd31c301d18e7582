package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.jobs.money.VideoCallTest;
import com.torrano.nanyou.module.bean.GreenWebBean;
import com.torrano.nanyou.service.VideoShotServer;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.util.rx.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/** B5: call screenshots are uploaded and either checked for the current call or sent as a report. */
@RunWith(RobolectricTestRunner.class)
public class CallModerationTest {

    @After
    public void endCalls() {
        VideoCallTest.closeCalls();
        ((MsApplication) RuntimeEnvironment.getApplication()).stopVideoThread();
    }

    private static void send(String target, String callId, boolean report, String pic) {
        Intent i = new Intent().putExtra("targetId", target).putExtra("callId", callId).putExtra("isReport", report).putExtra("picPath", pic);
        Robolectric.buildService(VideoShotServer.class, i).create().startCommand(0, 1);
    }

    private static GreenWebBean shoot(String target, String callId, boolean report, String pic) {
        AtomicReference<GreenWebBean> verdict = new AtomicReference<>();
        Disposable d = RxBus.getInstance().toFlowable(GreenWebBean.class).subscribe(verdict::set);
        send(target, callId, report, pic);
        TestApp.waitUntil("verdict", () -> verdict.get() != null);
        d.dispose();
        return verdict.get();
    }

    /** A shot taken in a call placed from a profile is checked for that call; once the call is hung up, a late shot of it is not. */
    @Test
    public void aScreenshotOfTheRunningCallIsCheckedAndNoneOnceItEnds() throws Exception {
        Users u = new Users("1391515035");
        ActivityController<CallLiveActivity> c = VideoCallTest.answeredCall(u);
        String callId = c.getIntent().getStringExtra("callId");
        String pic = Jobs.picture("shot351");
        GreenWebBean v = shoot(u.gainer, callId, false, pic);
        assertEquals(callId, v.sessionNo);
        assertEquals(0, v.type);
        assertFalse(new File(pic).exists());

        c.get().findViewById(R.id.iv_video_close).performClick();
        Jobs.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        VideoCallTest.closeCalls(); // the finished screen goes
        String late = Jobs.picture("shot352");
        send(u.gainer, callId, false, late);
        TestApp.waitUntil("late shot uploaded", () -> !new File(late).exists());
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitUntil("a second more", () -> System.currentTimeMillis() > end);
        assertEquals(1, TestApp.server().stored("imageCheck", "sessionNo", callId).size());
    }

    @Test
    public void aReportScreenshotIsFiledAsAnAccusation() throws Exception {
        String other = Jobs.user("13915150353");
        Jobs.user("13915150354");
        GreenWebBean v = shoot(other, "call-353", true, Jobs.picture("shot353"));
        assertEquals(100, v.type);
    }
}
