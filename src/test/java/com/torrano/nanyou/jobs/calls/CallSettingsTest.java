package com.torrano.nanyou.jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.jobs.money.VideoCallTest;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.service.VideoDaemonService;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.setting.activity.ChatFeeSettingActivity;
import com.torrano.nanyou.ui.video.activity.BeautySettingActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The beauty screen's live preview, left for a call that comes in; my call price and my call and paid-message switches. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {

    @After
    public void releaseEngine() {
        Calls.closeAll();
        ((MsApplication) RuntimeEnvironment.getApplication()).stopVideoThread();
    }

    static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBeautyPreviewGivesWayToAnIncomingCall() {
        Users u = new Users("1398004000");
        ChannelKeyBean.VideoSession s = VideoCallTest.api().getVideoChannelKey(u.payer, u.gainer, "", "").blockingFirst().getData().videoSessionHistory;
        Calls.atHome(u, u.gainer, u.gainerToken);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        BeautySettingActivity beauty = Calls.opened(Robolectric.buildActivity(BeautySettingActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) beauty.findViewById(R.id.fl_container)).getChildAt(0) instanceof SurfaceView);
        Intent daemon;
        do daemon = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!VideoDaemonService.class.getName().equals(daemon.getComponent().getClassName()));
        Robolectric.buildService(VideoDaemonService.class, daemon).create().startCommand(0, 1); // as the system starts it

        VideoCallTest.peerSignals(u.payer, new CallAttachment(s.agoraChannel, u.gainer, s.agoraChannelKey, s.sessionToken, s.sessionNo, 0, 1, 1));
        assertTrue(beauty.isFinishing());
        Intent ring = Users.next(CallLiveActivity.class);
        assertTrue(ring.getBooleanExtra("isInCall", false));
        assertEquals(s.sessionNo, ring.getStringExtra("callId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMineVideoSwitchAndTheChatFeeSwitchAreStored() {
        Users u = new Users("1398004100");
        TestApp.server().passRealName(u.payer, "Li Lei"); // a certified host sets a video price
        Calls.atHome(u, u.payer, u.payerToken);
        MainActivity main = Calls.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.findViewById(R.id.rl_me_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchButton video = main.findViewById(R.id.sbtn_online);
        TestApp.waitUntil("video switch loaded", video::isChecked);
        press(video);
        TestApp.waitUntil("video off stored", () -> "0".equals(VideoCallTest.api().findCustomerInfo(u.payer).blockingFirst().getData().customerInfo.videoOnOff));
        SwitchButton paper = main.findViewById(R.id.sbtn_paper);
        press(paper);
        TestApp.waitUntil("free messages shown", () -> "免费".contentEquals(((android.widget.TextView) main.findViewById(R.id.tv_paper_status)).getText()));
        assertEquals("0", VideoCallTest.api().findCustomerInfo(u.payer).blockingFirst().getData().customerInfo.messageOnOff);
        com.torrano.nanyou.jobs.home.Users.tap(main.getWindow().getDecorView(), "视频在线");
        CommonDialog price = TestApp.dialog(CommonDialog.class);
        ((EditText) price.findViewById(R.id.edt_price)).setText("30");
        price.findViewById(R.id.tv_ok).performClick();
        TestApp.waitUntil("price shown", () -> "30".contentEquals(((android.widget.TextView) main.findViewById(R.id.tv_price_show)).getText()));
        assertEquals("30", VideoCallTest.api().findCustomerInfo(u.payer).blockingFirst().getData().customerInfo.videoCollectFees);
        com.torrano.nanyou.jobs.home.Users.tap(main.getWindow().getDecorView(), "视频在线"); // a price the server refuses is told, and the shown one stays
        price = TestApp.dialog(CommonDialog.class);
        ((EditText) price.findViewById(R.id.edt_price)).setText("1500");
        price.findViewById(R.id.tv_ok).performClick();
        TestApp.waitUntil("refusal told", () -> "价格超出范围".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", ((android.widget.TextView) main.findViewById(R.id.tv_price_show)).getText().toString());

        ChatFeeSettingActivity fee = Robolectric.buildActivity(ChatFeeSettingActivity.class).setup().get();
        SwitchButton tape = fee.findViewById(R.id.sbtn_msg_tip);
        TestApp.waitUntil("switch loaded", () -> tape.getVisibility() == View.VISIBLE);
        assertTrue(!tape.isChecked());
        tape.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatFeeSettingActivity again = Robolectric.buildActivity(ChatFeeSettingActivity.class).setup().get();
        SwitchButton stored = again.findViewById(R.id.sbtn_msg_tip);
        TestApp.waitUntil("switch reloaded on", () -> stored.getVisibility() == View.VISIBLE && stored.isChecked());
    }
}
