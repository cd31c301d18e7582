package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.AlertMsgBean;
import com.torrano.nanyou.service.CallManager;
import com.torrano.nanyou.service.VideoLogServer;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.util.rx.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** CallManager turns IM signalling into call screens, alerts and log requests, and logs back in to IM. */
@RunWith(RobolectricTestRunner.class)
public class CallSignallingTest {

    @Before
    public void freshManager() {
        // The manager is a process-wide singleton: start each test with the one this app instance builds.
        CallManager old = ReflectionHelpers.getStaticField(CallManager.class, "instance");
        if (old != null) old.release();
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    }

    private static void receive(String from, MsgAttachment a, Map<String, Object> ext) {
        IMMessage m = MessageBuilder.createCustomMessage(from, SessionTypeEnum.P2P, "", a);
        m.setRemoteExtension(ext);
        m.setFromAccount(from);
        m.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
    }

    private static CallAttachment call(String callId, int isInvite) {
        return new CallAttachment("room-" + callId, "", "key-" + callId, "tok-" + callId, callId, isInvite, 0, 1);
    }

    @Test
    public void anInviteOpensTheCallScreenUnlessItWasCancelledFirst() {
        Jobs.user("13915150391");
        CallManager.init();
        receive("20391", call("c391", 0), null);
        Intent live = Jobs.next(CallLiveActivity.class);
        assertEquals("c391", live.getStringExtra("callId"));
        assertEquals("20391", live.getStringExtra("targetId"));
        assertEquals("tok-c391", live.getStringExtra("sessionToken"));

        receive("20392", call("c392", 1), null); // the caller hung up before the invite arrived
        receive("20392", call("c392", 0), null);
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void systemAlertsAndLogRequestsAreDispatched() {
        Jobs.user("13915150393");
        CallManager.init();
        AtomicReference<AlertMsgBean> alert = new AtomicReference<>();
        io.reactivex.disposables.Disposable d = RxBus.getInstance().toFlowable(AlertMsgBean.class).subscribe(alert::set);
        Map<String, Object> ext = new HashMap<>();
        ext.put("isAlert", "1");
        ext.put("title", "Notice");
        ext.put("content", "Your post was approved");
        ext.put("type", "2");
        ext.put("androidClassName", "com.torrano.nanyou.ui.mine.activity.VipActivity");
        receive("10001", new SystemLogAttachment("0", ""), ext);
        TestApp.waitUntil("alert", () -> alert.get() != null);
        d.dispose();
        assertEquals("Your post was approved", alert.get().content);
        assertEquals("com.torrano.nanyou.ui.mine.activity.VipActivity", alert.get().clazz);

        receive("90000393", new SystemLogAttachment("3", ""), new HashMap<>());
        Intent log = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VideoLogServer.class.getName(), log.getComponent().getClassName());
        assertEquals("3", log.getStringExtra("type"));
        assertEquals("90000393", log.getStringExtra("sendId"));
    }

    @Test
    public void aRefusedImLoginIsRetriedWithAFreshToken() {
        String me = Jobs.user("13915150394");
        CallManager.init();
        NIMClient.login(new LoginInfo(me, ""), null); // a stale token: the IM SDK drops to UNLOGIN
        TestApp.waitUntil("logged back in", () -> me.equals(NIMClient.getAccount()));
    }
}
