package com.torrano.nanyou.jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.ui.msg.activity.AudioConversationActivity;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.EvaluateActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A paid voice call placed from the voice-message chat, answered, billed and hung up by its word on a phone's screen; a gift in a voice call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceCallTest {

    /** The call screen of the test, closed at its end (its timers would run on into the next test). */
    private ActivityController<?> call;

    @After
    public void releaseEngine() {
        if (call != null) call.pause().stop().destroy();
        Calls.closeAll();
        RtcEngine.destroy();
    }

    static AudioConversationActivity chat(Users u) {
        return Calls.opened(Robolectric.buildActivity(AudioConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioConversationActivity.class).putExtra("customerId", u.gainer)).setup()).get();
    }

    /** Taps the call button (again while the price is still loading) until the price dialog or the refusal shows. */
    static void tapCall(AudioConversationActivity chat) {
        TestApp.waitUntil("price dialog or refusal", () -> {
            com.torrano.nanyou.jobs.home.Users.tap(chat.getWindow().getDecorView(), "语音通话");
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && TestApp.texts(d.getWindow().getDecorView()).toString().contains(chat.getString(R.string.tx_audio_con_fee_tips).split("%1\\$s")[0])
                    || REFUSED.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    static final String REFUSED = "该用户未开通语音聊天";

    /** The payer calls the gainer (10 coins a minute, 25 coins) and the gainer's device accepts and joins. */
    static ActivityController<AudioLiveActivity> answeredVoiceCall(Users u) {
        Voice.host(u, 10);
        TestApp.server().setBalance(u.payer, 25);
        Calls.atHome(u, u.payer, u.payerToken);
        AudioConversationActivity chat = chat(u);
        tapCall(chat);
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(price.getWindow().getDecorView()).toString(), TestApp.texts(price.getWindow().getDecorView()).contains(String.format(chat.getString(R.string.tx_audio_con_fee_tips), "10")));
        price.findViewById(R.id.dialog_positive).performClick();
        Intent call = Users.next(AudioLiveActivity.class);
        ActivityController<AudioLiveActivity> c = Robolectric.buildActivity(AudioLiveActivity.class, call).setup();
        Voice.peerSignals(u.gainer, 3, call.getStringExtra("sessionNo"), call.getStringExtra("channelKey"), call.getStringExtra("channelName"));
        Voice.peerJoins(c.get());
        return c;
    }

    @Test
    public void aVoiceCallIsPlacedAnsweredBilledAndHungUp() {
        Users u = new Users("1398003000");
        call = answeredVoiceCall(u);
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        assertEquals(5, u.gainerNotes(), 0);
        TestApp.waitUntil("call time shown", () -> TestApp.texts(call.get().getWindow().getDecorView()).contains("通话时长00:02"));
        com.torrano.nanyou.jobs.home.Users.tap(call.get().getWindow().getDecorView(), "挂断");
        Dialog ask = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.dialog_positive) != null).reduce((a, b) -> b).get();
        com.torrano.nanyou.jobs.home.Users.tap(ask.getWindow().getDecorView(), "确定");
        Intent evaluate = Users.next(EvaluateActivity.class);
        assertTrue(call.get().isFinishing());
        assertEquals(call.getIntent().getStringExtra("sessionNo"), evaluate.getStringExtra("sessionNo"));
    }

    @Test
    public void aGiftInAVoiceCallIsPaid() {
        Users u = new Users("1398003100");
        ActivityController<AudioLiveActivity> c = answeredVoiceCall(u);
        call = c;
        TestApp.waitUntil("first minute billed", () -> TestApp.server().balance(u.payer) == 15);
        Calls.sendFirstGift(c.get().findViewById(R.id.iv_send_gift));
        TestApp.waitUntil("gift paid", () -> TestApp.server().balance(u.payer) == 5);
        assertEquals(5 + 5, u.gainerNotes(), 0);
    }

    @Test
    public void aUserWithoutVoiceChatCannotBeCalled() {
        Users u = new Users("1398003200");
        Calls.atHome(u, u.payer, u.payerToken);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        tapCall(chat(u));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            assertTrue(started.getComponent() == null || !AudioLiveActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
