package com.torrano.nanyou.jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.jobs.money.VideoCallTest;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.module.bean.AudioLiveChannelBean;

import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** A call that reaches the callee's device through the IM and is answered there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {

    /** The call screen of the test, closed at its end (its timers would run on into the next test). */
    private ActivityController<?> call;

    @After
    public void releaseEngine() {
        if (call != null) call.pause().stop().destroy();
        Calls.closeAll();
        ((MsApplication) RuntimeEnvironment.getApplication()).stopVideoThread();
        RtcEngine.destroy();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** On a phone's screen: the callee, whose camera shows while it rings, answers with 接听; both videos show, and the call,
     *  which the caller's coins pay for two minutes, goes on past 61 s. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anIncomingVideoCallIsAnsweredAndBilled() {
        Users u = new Users("1398001000");
        VideoCallTest.priced(u, 10);
        TestApp.server().setBalance(u.payer, 25);
        ChannelKeyBean.VideoSession s = VideoCallTest.api().getVideoChannelKey(u.payer, u.gainer, "", "").blockingFirst().getData().videoSessionHistory;

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Calls.atHome(u, u.gainer, u.gainerToken);
        VideoCallTest.peerSignals(u.payer, new CallAttachment(s.agoraChannel, u.gainer, s.agoraChannelKey, s.sessionToken, s.sessionNo, 0, 1, 1));
        Intent ring = Users.next(CallLiveActivity.class);
        assertEquals(u.payer, ring.getStringExtra("targetId"));
        ActivityController<CallLiveActivity> c = Robolectric.buildActivity(CallLiveActivity.class, ring).setup();
        call = c;
        TestApp.waitUntil("own camera shown", () -> ((android.view.ViewGroup) c.get().findViewById(R.id.rc_for_small_preview)).getChildCount() > 0);
        TestScheduler clock = new TestScheduler(); // counts the call's seconds
        RxJavaPlugins.setComputationSchedulerHandler(x -> clock);
        com.torrano.nanyou.jobs.home.Users.tap(c.get().getWindow().getDecorView(), "接听");
        ((MsApplication) RuntimeEnvironment.getApplication()).getVideoThread().getEventHandler().onUserJoined(8, 0);
        TestApp.waitUntil("connected layout", () -> c.get().findViewById(R.id.iv_video_close) != null);
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        u.as(u.gainer, u.gainerToken);
        assertEquals("answered", VideoCallTest.api().getVideoSession(u.payer, u.gainer, s.sessionNo, s.sessionToken).blockingFirst().getData().videoSessionHistory.sessionStatus);

        // the own camera behind the controls; the caller turns video on and it shows in the small window, which a tap swaps
        VideoCallTest.controlsShown(c.get());
        ((MsApplication) RuntimeEnvironment.getApplication()).getVideoThread().getEventHandler().onUserMuteVideo(8, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(VideoCallTest.video(c.get(), R.id.rc_voip_call_large_preview).getTag());
        assertEquals(u.payer, VideoCallTest.video(c.get(), R.id.rc_voip_call_small_preview).getTag());
        com.torrano.nanyou.jobs.home.Users.tapShown(c.get().findViewById(R.id.rc_voip_call_small_preview), "the small video");
        assertEquals(u.payer, VideoCallTest.video(c.get(), R.id.rc_voip_call_large_preview).getTag());
        assertNull(VideoCallTest.video(c.get(), R.id.rc_voip_call_small_preview).getTag());

        // 背景音乐 downloads the call music that the main screen fetched, and a tap on an effect in 音效's list downloads it
        TestApp.waitUntil("call music fetched", () -> !GreenDaoManager.getInstance().findMusicBeans("2").isEmpty() && !GreenDaoManager.getInstance().findMusicBeans("3").isEmpty());
        com.torrano.nanyou.jobs.home.Users.tap(c.get().getWindow().getDecorView(), "背景音乐");
        com.torrano.nanyou.jobs.home.Users.tap(c.get().getWindow().getDecorView(), "音效");
        com.torrano.nanyou.jobs.home.Users.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "掌声");
        String downloads = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().map(i -> i.getStringExtra("url")).collect(Collectors.toList()).toString();
        assertTrue(downloads, downloads.matches(".*/music/light\\.mp3, [^,]*/music/applause\\.mp3]"));

        // the callee has no coins: the call goes on past its first minute on the caller's, the server's clock going along
        ShadowChoreographer.setPaused(true); // frames only as the clock goes (see CallModerationTest)
        runsPastItsFirstMinute(clock, u, c.get());
    }

    /** The callee answers a voice call, which the caller's coins pay for two minutes: it goes on past 61 s. */
    @Test
    public void anIncomingVoiceCallIsAnsweredAndBilled() {
        Users u = new Users("1398001100");
        Voice.host(u, 10);
        TestApp.server().setBalance(u.payer, 25);
        AudioLiveChannelBean ch = VideoCallTest.api().getVoiceChannelKey(u.payer, u.gainer).blockingFirst().getData();

        Calls.atHome(u, u.gainer, u.gainerToken);
        Voice.peerSignals(u.payer, 0, ch.voiceSessionNo, ch.agoraChannelKey, ch.agoraChannel);
        Intent ring = Users.next(AudioLiveActivity.class);
        assertEquals(u.payer, ring.getStringExtra("targetId"));
        ActivityController<AudioLiveActivity> c = Robolectric.buildActivity(AudioLiveActivity.class, ring).setup();
        call = c;
        TestScheduler clock = new TestScheduler(); // counts the call's seconds
        RxJavaPlugins.setComputationSchedulerHandler(x -> clock);
        c.get().findViewById(R.id.iv_self_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Voice.peerJoins(c.get());
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        assertEquals(5, VideoCallTest.api().getCapitalAccount().blockingFirst().getData().gains, 0);

        // the caller's coins pay for two minutes: the call goes on past 61 s, the server's clock going along
        runsPastItsFirstMinute(clock, u, c.get());
    }

    /** Runs a call paid for two minutes 70 s, the server's clock going along: the second minute is billed and the call goes on. */
    static void runsPastItsFirstMinute(TestScheduler clock, Users u, android.app.Activity call) {
        for (int i = 0; i < 70; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            TestApp.server().passTime(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(5, TestApp.server().balance(u.payer), 0); // the second minute billed
        assertFalse(call.isFinishing());
    }
}
