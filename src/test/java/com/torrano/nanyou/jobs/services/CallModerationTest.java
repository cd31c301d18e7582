package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.jobs.money.VideoCallTest;
import com.torrano.nanyou.service.VideoShotServer;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The call takes its own shots (the video engine hands the frame hook one frame per shot): they are checked for that
 *  call, 举报 files the frame beside the screen as an accusation, once, and a hung-up call sends nothing more. */
@RunWith(RobolectricTestRunner.class)
public class CallModerationTest {

    @After
    public void endCalls() {
        VideoCallTest.closeCalls();
        ((MsApplication) RuntimeEnvironment.getApplication()).stopVideoThread();
    }

    /** Runs the shot uploads that the app started, as the system runs a started service (the host runs none); how many. */
    private static int runStartedShots() {
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (VideoShotServer.class.getName().equals(i.getComponent().getClassName()))
                Robolectric.buildService(VideoShotServer.class, i).create().startCommand(0, ++n);
        return n;
    }

    /** Waits while the clock goes on a frame at a time (the frames are drawn as it goes, see setPaused below). */
    private static void waitFor(String what, BooleanSupplier done) {
        TestApp.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    /** Taps 确定 in the dialog that came up, once a frame has drawn it. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Users.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static List<String> checks(String callId) {
        return TestApp.server().stored("imageCheck", "sessionNo", callId);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCallsShotsAreCheckedAReportIsFiledOnceAndNothingAfterHangUp() throws Exception {
        com.torrano.nanyou.jobs.money.Users u = new com.torrano.nanyou.jobs.money.Users("1391515035");
        ActivityController<CallLiveActivity> c = VideoCallTest.answeredCall(u);
        String callId = c.getIntent().getStringExtra("callId");
        TestApp.waitUntil("call time shown", () -> "00:02".contentEquals(((TextView) c.get().findViewById(R.id.tv_call_time)).getText()));
        // Frames come as the clock goes: by the host's default each frame pushes the clock on, so while the call's
        // notice scrolls (it starts again every few seconds) one idle would run the call on for hours.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(4, runStartedShots()); // at 10 s, 30 s, and at 60 s the periodic one and the one at the fee threshold
        waitFor("the shots checked", () -> checks(callId).size() == 4);
        for (String check : checks(callId)) { // each picture is on the server, checked as a call's
            JsonObject o = JsonParser.parseString(check).getAsJsonObject();
            assertTrue(check, "video".equals(o.get("kind").getAsString()) && o.get("pass").getAsBoolean());
        }

        View report = c.get().findViewById(R.id.iv_video_report);
        Users.tapShown(report, "举报");
        confirm();
        assertEquals(1, runStartedShots());
        waitFor("report filed", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> reports = TestApp.server().stored("report", "videoSessionId", callId);
        assertEquals(1, reports.size());
        JsonObject filed = JsonParser.parseString(reports.get(0)).getAsJsonObject();
        assertEquals("视频中举报", filed.get("content").getAsString());
        String url = filed.getAsJsonObject("imgUrl").getAsJsonArray("urls").get(0).getAsJsonObject().get("url").getAsString();
        BufferedImage merged = ImageIO.read(new URL(url)); // the frame (64x48, black) beside the call's view
        View infoRoot = c.get().findViewById(R.id.rl_info_root);
        assertEquals(64 + infoRoot.getWidth(), merged.getWidth());
        assertEquals(0, merged.getRGB(10, 10) & 0xffffff);

        Users.tapShown(report, "举报");
        assertEquals("你已举报过", ShadowToast.getTextOfLatestToast());
        assertEquals(0, runStartedShots());

        Users.tapShown(c.get().findViewById(R.id.iv_video_close), "挂断");
        confirm();
        VideoCallTest.closeCalls(); // the finished screen goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, runStartedShots());
        assertEquals(4, checks(callId).size());
        assertEquals(1, TestApp.server().stored("report", "videoSessionId", callId).size());
    }
}
