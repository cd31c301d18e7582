package com.torrano.nanyou.jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.jobs.money.VideoCallTest;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.ui.video.activity.EvaluateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A gift and the partner's wish in a video call (answered as in VideoCallTest), and the call's end when the server reports it over (6002). */
@RunWith(RobolectricTestRunner.class)
public class CallGiftsTest {

    @After
    public void releaseEngine() {
        VideoCallTest.closeCalls();
        Calls.closeAll();
        ((MsApplication) RuntimeEnvironment.getApplication()).stopVideoThread();
    }

    /** On a phone's screen: the call's gift button, the first gift (玫瑰) in its panel, 发送; the gift shows in the call's chat. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aGiftInACallIsPaidAndShownInTheCallChat() {
        Users u = Calls.users("1398002000");
        ActivityController<CallLiveActivity> c = VideoCallTest.answeredCall(u);
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        VideoCallTest.controlsShown(c.get());
        Calls.sendFirstGift(c.get().findViewById(R.id.iv_bt_gift));
        TestApp.waitUntil("gift paid", () -> TestApp.server().balance(u.payer) == 5);
        assertEquals(10, u.gainerNotes(), 0);
        TextView[] line = new TextView[1];
        TestApp.waitUntil("gift in the chat at its price", () -> (line[0] = withWords(c.get().findViewById(R.id.rcv_im), "1个玫瑰 10")) != null);
        com.torrano.nanyou.jobs.home.Users.scrollOnto(com.torrano.nanyou.jobs.home.Users.rowWith(line[0]), line[0], "the gift's line");
    }

    /** The text view under a view whose words contain the given ones, or null. */
    private static TextView withWords(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withWords(((ViewGroup) v).getChildAt(i), words);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void aCallThatTheServerReportsOverEndsHere() {
        Users u = Calls.users("1398002100");
        ActivityController<CallLiveActivity> c = VideoCallTest.answeredCall(u);
        TestApp.waitUntil("call time shown", () -> "00:02".contentEquals(((TextView) c.get().findViewById(R.id.tv_call_time)).getText()));
        u.as(u.gainer, u.gainerToken); // the callee's device ends the call
        VideoCallTest.api().overVideoSession(u.payer, u.gainer, c.getIntent().getStringExtra("callId"), c.getIntent().getStringExtra("sessionToken")).blockingFirst();
        u.as(u.payer, u.payerToken);
        TestApp.server().setBalance(u.payer, 100);
        Calls.sendFirstGift(c.get().findViewById(R.id.iv_bt_gift)); // a gift renews the session at once
        Users.next(EvaluateActivity.class);
        assertTrue(c.get().isFinishing());
        assertEquals("ended", VideoCallTest.status(u, c.getIntent()));
    }

    @Test
    public void thePartnersWishIsFulfilledFromTheCall() {
        Users u = Calls.users("1398002200");
        u.as(u.gainer, u.gainerToken);
        VideoCallTest.api().setWish("2").blockingFirst();
        u.as(u.payer, u.payerToken);
        ActivityController<CallLiveActivity> c = VideoCallTest.answeredCall(u);
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        TestApp.server().setBalance(u.payer, 100);
        TextView tips = c.get().findViewById(R.id.tv_wish_tips);
        TestApp.waitUntil("partner's wish offered", () -> {
            c.get().findViewById(R.id.ll_wish_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.btn_send_wish_gift) != null && d.findViewById(R.id.btn_send_wish_gift).isEnabled();
        });
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("飞吻"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_wish_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestApp.waitUntil("wish fulfilled", () -> c.get().getString(R.string.tx_wish_has_realize).contentEquals(tips.getText()));
        assertEquals(70, TestApp.server().balance(u.payer), 0);
        u.as(u.gainer, u.gainerToken);
        assertEquals("1", VideoCallTest.api().getWishRankDay().blockingFirst().getData().myWishAchieveNumber);
    }
}
