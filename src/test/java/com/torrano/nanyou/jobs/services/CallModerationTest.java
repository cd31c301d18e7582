package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.GreenWebBean;
import com.torrano.nanyou.service.VideoShotServer;
import com.torrano.nanyou.util.rx.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/** B5: call screenshots are uploaded and either checked for the current call or sent as a report. */
@RunWith(RobolectricTestRunner.class)
public class CallModerationTest {

    private static GreenWebBean shoot(String target, String callId, boolean report, String pic) {
        AtomicReference<GreenWebBean> verdict = new AtomicReference<>();
        Disposable d = RxBus.getInstance().toFlowable(GreenWebBean.class).subscribe(verdict::set);
        Intent i = new Intent().putExtra("targetId", target).putExtra("callId", callId).putExtra("isReport", report).putExtra("picPath", pic);
        Robolectric.buildService(VideoShotServer.class, i).create().startCommand(0, 1);
        TestApp.waitUntil("verdict", () -> verdict.get() != null);
        d.dispose();
        return verdict.get();
    }

    @Test
    public void aScreenshotOfTheCurrentCallIsCheckedAndDeleted() throws Exception {
        String other = Jobs.user("13915150351");
        Jobs.user("13915150352");
        MsApplication.videoSessionNo = "call-351";
        String pic = Jobs.picture("shot351");
        GreenWebBean v = shoot(other, "call-351", false, pic);
        assertEquals("call-351", v.sessionNo);
        assertEquals(0, v.type);
        assertFalse(new File(pic).exists());
    }

    @Test
    public void aReportScreenshotIsFiledAsAnAccusation() throws Exception {
        String other = Jobs.user("13915150353");
        Jobs.user("13915150354");
        GreenWebBean v = shoot(other, "call-353", true, Jobs.picture("shot353"));
        assertEquals(100, v.type);
    }
}
