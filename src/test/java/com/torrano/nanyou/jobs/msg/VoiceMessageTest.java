package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.ui.msg.activity.AudioConversationActivity;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Voice messages to a voice-card contact, paid per message. The microphone is the recorder's
 * job: the test hands the screen a finished recording through its recorder callback.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {

    static AudioConversationActivity conversation(String her) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AudioConversationActivity.class).putExtra("customerId", her);
        AudioConversationActivity a = Robolectric.buildActivity(AudioConversationActivity.class, i).setup().get();
        Msgs.idle();
        return a;
    }

    static String recording(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".aac");
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[2048]); }
        return f.getAbsolutePath();
    }

    @Test
    public void aRecordedVoiceMessageIsPaidForAndKeptOnlyOnTheDevice() throws Exception {
        String her = Msgs.user(51);
        String me = Msgs.user(52);
        TestApp.server().setBalance(me, 20);
        AudioConversationActivity a = conversation(her);
        a.onRecordComplete(recording("v1"), 3);
        TestApp.waitUntil("paid", () -> TestApp.server().balance(me) == 15);
        TestApp.waitUntil("kept on the device", () -> GreenDaoManager.getInstance().findAudioMessages(her, 0, 100).size() == 1);
        assertTrue(Msgs.nimHistory(her).isEmpty());
        Msgs.idle();
    }

    @Test
    public void withoutCoinsTheMessageIsNotSentAndRechargeIsOffered() throws Exception {
        String her = Msgs.user(53);
        String me = Msgs.user(54);
        AudioConversationActivity a = conversation(her);
        a.onRecordComplete(recording("v2"), 3);
        TestApp.waitUntil("balance dialog", () -> ShadowDialog.getLatestDialog() != null && Msgs.find(Msgs.dialog(), "去充值") != null);
        Msgs.click(Msgs.dialog(), "去充值");
        assertEquals(RechargeActivity.class.getName(), Msgs.started(a));
        assertTrue(GreenDaoManager.getInstance().findAudioMessages(her, 0, 100).isEmpty());
        assertEquals(0, TestApp.server().balance(me), 0);
    }

    /** After she blocked me, my voice message from the chat screen is refused and costs nothing. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterABlockAVoiceMessageIsRefusedAndCostsNothing() throws Exception {
        String me = Msgs.user(56), myToken = MsApplication.token;
        String her = Msgs.user(55);
        Msgs.api().addBlackList(her, me).blockingFirst();
        Msgs.as(me, myToken);
        TestApp.server().setBalance(me, 20);
        conversation(her).onRecordComplete(recording("v3"), 3);
        TestApp.waitUntil("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("您已被对方拉黑"));
        assertEquals(20, TestApp.server().balance(me), 0);
        assertTrue(GreenDaoManager.getInstance().findAudioMessages(her, 0, 100).isEmpty());
    }
}
