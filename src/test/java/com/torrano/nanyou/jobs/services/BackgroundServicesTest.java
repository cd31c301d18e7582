package com.torrano.nanyou.jobs.services;

import static com.torrano.nanyou.jobs.services.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.WillStartLive;
import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.service.KeepService;
import com.torrano.nanyou.service.MsServiceA;
import com.torrano.nanyou.service.MsServiceB;
import com.torrano.nanyou.service.MsServiceLive;
import com.torrano.nanyou.service.VideoDaemonService;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.msg.im.MiMessageReceiver;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.util.rx.RxBus;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

/** The background pieces the app starts (install attribution and the signature check among them), each doing its one job. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void xiaomiPushStoresTheRegIdAndANotificationClickOpensTheApp() {
        MiMessageReceiver receiver = new MiMessageReceiver();
        receiver.onReceiveRegisterResult(app, new MiPushCommandMessage("register", Arrays.asList("reg-15"), 0L));
        assertEquals("reg-15", MsApplication.hostVersion);
        receiver.onReceiveRegisterResult(app, new MiPushCommandMessage("register", Arrays.asList("reg-bad"), 70000001L));
        assertEquals("reg-15", MsApplication.hostVersion);
        MiPushMessage m = new MiPushMessage();
        m.setTitle("New message");
        m.setContent("Someone liked your post");
        receiver.onNotificationMessageClicked(app, m);
        assertNotNull(Jobs.next(MainActivity.class));
    }

    @Test
    public void incomingCallsOpenTheVideoOrTheVoiceCallScreen() throws InterruptedException {
        Jobs.user("13915150311");
        ServiceController<VideoDaemonService> daemon = Robolectric.buildService(VideoDaemonService.class).create();
        Thread.sleep(300); // the service subscribes to the bus on an io thread
        RxBus.getInstance().post(new LiveInEvent("call-1", "key-1", "room-1", "tok-1", true, 1, "20001"));
        Intent video = Jobs.next(CallLiveActivity.class);
        assertEquals("call-1", video.getStringExtra("callId"));
        assertEquals("tok-1", video.getStringExtra("sessionToken"));
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        RxBus.getInstance().post(new LiveInEvent("call-2", "key-2", "room-2", "tok-2", true, 2, "20002"));
        Intent voice = Jobs.next(AudioLiveActivity.class);
        assertEquals("call-2", voice.getStringExtra("sessionNo"));
        assertEquals("20002", voice.getStringExtra("targetId"));
        daemon.destroy();
    }

    @Test
    public void keepServiceRunsInTheForegroundUntilACallStarts() {
        Jobs.user("13915150312");
        MsApplication.userToken = "";
        ServiceController<KeepService> keep = Robolectric.buildService(KeepService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(keep.get()).getLastForegroundNotification());
        assertFalse(shadowOf(keep.get()).isStoppedBySelf());
        RxBus.getInstance().post(new WillStartLive());
        TestApp.waitUntil("keep service stops", () -> shadowOf(keep.get()).isStoppedBySelf());
        keep.destroy();
    }

    @Test
    public void keepServiceStopsWhenTheUserTurnedTheNoticeOff() {
        Jobs.user("13915150313");
        MsApplication.userToken = "";
        MsApplication.getSharedPrefs().putBoolean("hk_back_runinng_notice", false);
        try {
            KeepService keep = Robolectric.buildService(KeepService.class).create().get();
            assertTrue(shadowOf(keep).isStoppedBySelf());
            assertEquals(null, shadowOf(keep).getLastForegroundNotification());
        } finally {
            MsApplication.getSharedPrefs().putBoolean("hk_back_runinng_notice", true);
        }
    }

    @Test
    public void theJobServiceSchedulesItselfAndStartsThePairThatBindsEachOther() {
        Robolectric.buildService(MsServiceLive.class).create();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(MsServiceLive.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        java.util.Set<String> started = new java.util.HashSet<>();
        for (Intent i; (i = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.containsAll(Arrays.asList(MsServiceA.class.getName(), MsServiceB.class.getName())));
        Robolectric.buildService(MsServiceA.class).create();
        boolean bound = false;
        for (android.content.ServiceConnection c : shadowOf((android.app.Application) app).getBoundServiceConnections())
            bound |= c.getClass().getName().startsWith(MsServiceA.class.getName() + "$");
        assertTrue(bound);
    }

    @Test
    public void theInstallCallbackStoresTheInviterParameters() {
        ((MsApplication) app).getInstallCallback().onGetInstallFinish("{\"app_share_id\":\"INV15\",\"reward_customer_id_2\":\"1002\",\"channel\":\"poster\"}");
        assertEquals("INV15", MsApplication.getSharedPrefs().getString("app_share_id", ""));
        assertEquals("1002", MsApplication.getSharedPrefs().getString("reward_customer_id_2", ""));
        assertEquals("", MsApplication.getSharedPrefs().getString("channel", "")); // a key that sign-up doesn't read isn't stored
    }

    @Test
    public void aForeignSignatureClearsTheAppDataHalfAMinuteToAMinuteLater() {
        Jobs.user("13915150314");
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Robolectric.buildActivity(MainActivity.class).setup(); // this build is not signed with the maker's certificate
            android.app.ActivityManager am = app.getSystemService(android.app.ActivityManager.class);
            clock.advanceTimeBy(29, java.util.concurrent.TimeUnit.SECONDS);
            assertFalse(shadowOf(am).isApplicationUserDataCleared());
            clock.advanceTimeBy(31, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(shadowOf(am).isApplicationUserDataCleared());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
            idle();
        }
    }
}
