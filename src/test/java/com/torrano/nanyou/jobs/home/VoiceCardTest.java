package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.AudioSetReq;
import com.torrano.nanyou.module.bean.VoiceListBean;
import com.torrano.nanyou.ui.main.activity.AudioChatActivity;
import com.torrano.nanyou.ui.mine.activity.AudioChatInfoActivity;
import com.torrano.nanyou.ui.mine.activity.NickNameActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Voice cards: matching on other users' voice cards, and setting up my own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class VoiceCardTest {

    /** A girl whose voice card is on shows as a card to a boy; "like" stores the like. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void likingAVoiceCardIsStored() {
        String host = Users.signIn("13911080101", "0");
        Users.api().saveVoiceSetting(new AudioSetReq(0, 1)).blockingFirst();
        String me = Users.signIn("13911080102");
        AudioChatActivity match = Robolectric.buildActivity(AudioChatActivity.class).setup().get();
        View root = match.getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String A = Users.nick("13911080101");
        Users.waitText(root, A);
        assertTrue(Users.withText(root, A).isShown());
        assertFalse("the empty tip shows with the cards", match.findViewById(R.id.tv_empty_tips).isShown());

        match.findViewById(R.id.iv_like).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.waitUntil("liked", () -> Users.api().getLikeVoiceList(1, 20).blockingFirst().getData().customerItemList
                .stream().anyMatch(c -> host.equals(c.customerId)));
        Users.idle();
    }

    /** A girl who has disliked every voice card of both sexes sees the empty tip, not a blank card stack. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theEmptyTipShowsWhenNoCardIsLeftForEitherSex() {
        String me = Users.signIn("13911080301", "0");
        for (String sex : new String[]{"1", "0"}) {
            VoiceListBean cards = Users.api().getVoiceCustomerList(sex, 1, 1000).blockingFirst().getData();
            if (cards == null || cards.customerItemList == null) continue;
            for (VoiceListBean.CustomerItemListBean c : cards.customerItemList) {
                if (!me.equals(c.customerId)) Users.api().hateVoiceCustomer(c.customerId).blockingFirst();
            }
        }
        AudioChatActivity match = Robolectric.buildActivity(AudioChatActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.waitUntil("empty tip", () -> match.findViewById(R.id.tv_empty_tips).isShown());
        Users.idle();
    }

    /** On a phone's screen: the match screen's edit button opens my voice card; its switch opens my voice chat, and a new
     *  nickname chosen there is stored on submit. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myVoiceCardNicknameIsStored() {
        String me = Users.signIn("13911090101");
        Users.api().updateInfo(me, "job", "baker").blockingFirst();
        Users.api().updateInfo(me, "birthday", "1995-05-05").blockingFirst();
        AudioChatActivity match = Robolectric.buildActivity(AudioChatActivity.class).setup().get();
        match.findViewById(R.id.btn_edit).performClick();
        Users.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioChatInfoActivity.class.getName(), next.getComponent().getClassName());

        AudioChatInfoActivity card = Robolectric.buildActivity(AudioChatInfoActivity.class, next).setup().get();
        View root = card.getWindow().getDecorView();
        Users.waitText(root, Users.nick("13911090101"));
        Users.waitText(root, "baker");
        Users.tap(root, "开启语音聊天");
        TestApp.waitUntil("voice chat open", () -> "1".equals(Users.api().getMyVoiceInfo().blockingFirst().getData().voiceOnOffStatus));
        card.findViewById(R.id.ll_nickname).performClick();
        Users.idle();
        Intent ask = shadowOf(card).getNextStartedActivityForResult().intent;
        NickNameActivity name = Robolectric.buildActivity(NickNameActivity.class, ask).setup().get();
        ((EditText) name.findViewById(R.id.nick_name_edt).findViewById(R.id.edt_input)).setText("h11 Voice");
        name.findViewById(R.id.tv_right).performClick();
        Users.idle();
        shadowOf(card).receiveResult(ask, Activity.RESULT_OK, shadowOf(name).getResultIntent());

        card.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil("saved", () -> "h11 Voice".equals(Users.api().findCustomerInfo(me).blockingFirst().getData().customerInfo.nickName));
        Users.idle();
    }
}
