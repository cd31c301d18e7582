package com.torrano.nanyou.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.os.SystemClock;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.ui.video.activity.ComplainActivity;
import com.torrano.nanyou.ui.video.activity.EvaluateActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A paid video call placed from a profile, answered (the Agora stand-in reports the peer), its videos shown, billed and hung up, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallTest {

    /** The engine is process-wide (as Agora's is); each test's app releases it as the app does. */
    @After
    public void releaseEngine() {
        closeCalls();
        ((MsApplication) RuntimeEnvironment.getApplication()).stopVideoThread();
    }

    private static final java.util.List<ActivityController<?>> CALLS = new java.util.ArrayList<>();

    /** Closes the call screens that answeredCall opened (their timers would go on calling the server in later tests). */
    public static void closeCalls() {
        for (ActivityController<?> c : CALLS) c.pause().stop().destroy();
        CALLS.clear();
    }

    public static ApiService api() { return MsApplication.getAppComponent().getApiService(); }

    /** Taps the profile's video button as a finger does and returns the call screen it starts. */
    public static Intent callFromProfile(Users u) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0)); // rings play
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class,
                new Intent(app, CustomerInfoActivity.class).putExtra("customerId", u.gainer)).setup().get();
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000); // a device up for more than the 1 s call-rate window
        shadowOf(Looper.getMainLooper()).idle();
        com.torrano.nanyou.jobs.home.Users.tap(profile.getWindow().getDecorView(), "视频");
        Intent[] started = new Intent[1];
        TestApp.waitUntil("a call or a refusal", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && CallLiveActivity.class.getName().equals(started[0].getComponent().getClassName())
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        return started[0];
    }

    /** A call signal from the peer as NIM delivers it (the callee's accept is isInvite 3). */
    public static void peerSignals(String from, CallAttachment signal) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(MessageBuilder.createCustomMessage(from, SessionTypeEnum.P2P, "视频消息", signal), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void priced(Users u, int coinsPerMinute) {
        u.as(u.gainer, u.gainerToken);
        api().updateVideoFees("" + coinsPerMinute).blockingFirst();
        u.as(u.payer, u.payerToken);
    }

    /** Places a call at 10 coins a minute with 25 coins, the callee accepts and joins; returns the call screen. */
    public static ActivityController<CallLiveActivity> answeredCall(Users u) {
        priced(u, 10);
        TestApp.server().setBalance(u.payer, 25);
        Intent call = callFromProfile(u);
        ActivityController<CallLiveActivity> c = Robolectric.buildActivity(CallLiveActivity.class, call).setup();
        CALLS.add(c);
        peerSignals(u.gainer, new CallAttachment(u.gainer, u.payer, call.getStringExtra("channelKey"), call.getStringExtra("sessionToken"), call.getStringExtra("callId"), 3, 1, 1));
        TestApp.waitUntil("connected layout", () -> c.get().findViewById(R.id.iv_video_close) != null);
        ((MsApplication) RuntimeEnvironment.getApplication()).getVideoThread().getEventHandler().onUserJoined(7, 0);
        return c;
    }

    /** Waits, as a user does, for the call's controls, which show 1.5 s after the peer's video. */
    public static void controlsShown(CallLiveActivity call) {
        TestApp.waitUntil("call controls shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return call.findViewById(R.id.iv_video_close).isShown();
        });
    }

    /** The video that a preview window of the call holds, checked to have a size on the screen. */
    public static android.view.View video(CallLiveActivity call, int preview) {
        android.view.View v = ((android.view.ViewGroup) call.findViewById(preview)).getChildAt(0);
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue("no video shown in " + call.getResources().getResourceEntryName(preview) + " " + r, v != null && v.isShown() && v.getGlobalVisibleRect(r) && !r.isEmpty());
        return v;
    }

    public static String status(Users u, Intent call) {
        return api().getVideoSession(u.payer, u.gainer, call.getStringExtra("callId"), call.getStringExtra("sessionToken")).blockingFirst().getData().videoSessionHistory.sessionStatus;
    }

    @Test
    public void aCallStartsBillsAMinuteAndIsHungUp() {
        Users u = new Users("1396002000");
        ActivityController<CallLiveActivity> c = answeredCall(u);
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        assertEquals(5, u.gainerNotes(), 0);
        assertEquals("answered", status(u, c.getIntent()));
        TestApp.waitUntil("call time shown", () -> "00:02".contentEquals(((TextView) c.get().findViewById(R.id.tv_call_time)).getText()));

        controlsShown(c.get());
        // the callee's video (tagged with the callee's id) behind the controls; the own camera, once turned on, in the small window
        assertEquals(u.gainer, video(c.get(), R.id.rc_voip_call_large_preview).getTag());
        com.torrano.nanyou.jobs.home.Users.tap(c.get().getWindow().getDecorView(), "视频");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertNull(video(c.get(), R.id.rc_voip_call_small_preview).getTag());
        com.torrano.nanyou.jobs.home.Users.tap(c.get().getWindow().getDecorView(), "挂断");
        android.view.View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestApp.texts(ask).contains("确定挂断吗？"));
        assertFalse(ask.findViewById(R.id.dialog_cbx).isShown()); // the question has nothing to tick
        com.torrano.nanyou.jobs.home.Users.tap(ask, "确定");
        Intent evaluate = Users.next(EvaluateActivity.class);
        assertTrue(c.get().isFinishing());
        assertEquals(c.getIntent().getStringExtra("callId"), evaluate.getStringExtra("sessionNo"));
    }

    /** What the server stored of a call (its rating and complaint among it). */
    static JsonObject storedCall(Intent call) {
        return JsonParser.parseString(TestApp.server().stored("call", "sessionNo", call.getStringExtra("callId")).get(0)).getAsJsonObject();
    }

    /** The evaluation page after a call ends the session on the server and shows its bill; a complaint needs a reason; the rating is stored and closes the page.
     *  The callee's evaluation page shows her income. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void theEndOfACallShowsItsBillAndTakesAComplaintAndARating() {
        Users u = new Users("1396002200");
        ActivityController<CallLiveActivity> c = answeredCall(u);
        TestApp.waitUntil("call time shown", () -> "00:02".contentEquals(((TextView) c.get().findViewById(R.id.tv_call_time)).getText()));
        c.get().findViewById(R.id.iv_video_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, Users.next(EvaluateActivity.class)).setup().get();
        TestApp.waitUntil("bill shown", () -> TestApp.texts(evaluate.getWindow().getDecorView()).contains("10.0"));
        assertEquals("ended", status(u, c.getIntent()));
        assertEquals(15, TestApp.server().balance(u.payer), 0);

        evaluate.findViewById(R.id.tv_right).performClick();
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, shadowOf(evaluate).getNextStartedActivityForResult().intent).setup().get();
        complain.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(complain.isFinishing());
        WalletVipTest.tapFirst(complain.findViewById(R.id.complain_recycler));
        complain.findViewById(R.id.tv_right).performClick();
        TestApp.waitUntil("complaint sent", complain::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        assertEquals("色情低俗", storedCall(c.getIntent()).getAsJsonObject("complaint").get("text").getAsString());

        ((android.view.ViewGroup) evaluate.findViewById(R.id.rat_bar)).getChildAt(2).performClick();
        com.torrano.nanyou.jobs.home.Users.tap(evaluate.getWindow().getDecorView(), "提交");
        TestApp.waitUntil("rated", evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", storedCall(c.getIntent()).getAsJsonObject("evaluation").get("score").getAsString());

        // the callee's page, as her call screen opens it when the call ends: her income, half the caller's 10
        u.as(u.gainer, u.gainerToken);
        EvaluateActivity.start(c.get(), true, u.payer, c.getIntent().getStringExtra("callId"), c.getIntent().getStringExtra("sessionToken"), "", 0, "", "", 0, 0, 0, "", true);
        EvaluateActivity hers = Robolectric.buildActivity(EvaluateActivity.class, Users.next(EvaluateActivity.class)).setup().get();
        TestApp.waitUntil("her income shown", () -> TestApp.texts(hers.getWindow().getDecorView()).contains("+5.0"));
    }

    @Test
    public void aCallerWhoCannotPayAMinuteIsRefused() {
        Users u = new Users("1396002100");
        priced(u, 10);
        TestApp.server().setBalance(u.payer, 5);
        assertNull(callFromProfile(u));
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，请充值"));
        assertEquals(5, TestApp.server().balance(u.payer), 0);
    }
}
