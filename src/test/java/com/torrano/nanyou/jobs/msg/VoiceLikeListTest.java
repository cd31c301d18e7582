package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.ui.msg.activity.AudioLikeListActivity;
import com.torrano.nanyou.ui.msg.activity.AudioMsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The voice-card like lists: I like (pin, remove), disliked (remove), likes me (VIP only). */
@RunWith(RobolectricTestRunner.class)
public class VoiceLikeListTest {

    /** Taps a header entry of the voice messages screen and opens the list it starts. */
    static AudioLikeListActivity open(int headerEntry) {
        AudioMsgListActivity home = Robolectric.buildActivity(AudioMsgListActivity.class).setup().get();
        Msgs.tap(home.findViewById(headerEntry));
        TestApp.waitUntil("list opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioLikeListActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(AudioLikeListActivity.class, i).setup().get();
    }

    static RecyclerView rows(AudioLikeListActivity a, String name) {
        RecyclerView list = a.findViewById(R.id.recycler_list);
        TestApp.waitUntil(name + " listed", () -> { Msgs.layout(list); return Msgs.shows(list, name); });
        return list;
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) if (Msgs.shows(list.getChildAt(i), name)) return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    static List<String> names(VoiceHateListBean page) {
        List<String> out = new ArrayList<>();
        if (page.customerItemList != null) for (VoiceHateListBean.CustomerItemListBean b : page.customerItemList) out.add(b.customerId);
        return out;
    }

    /** The nickname registration gives Msgs.user(n). */
    static String nick(int n) {
        return String.format("n%04d", n);
    }

    @Test
    public void myLikesCanBePinnedAndRemoved() {
        String first = Msgs.user(21), second = Msgs.user(22);
        String me = Msgs.user(23);
        Msgs.api().likeVoiceCustomer(first).blockingFirst();
        Msgs.api().likeVoiceCustomer(second).blockingFirst();
        AudioLikeListActivity a = open(R.id.layout_me_like);
        RecyclerView list = rows(a, nick(21));
        assertEquals("我喜欢的人", ((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString());

        row(list, nick(21)).performLongClick();
        Msgs.idle();
        android.widget.PopupWindow pin = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("置顶", ((android.widget.TextView) pin.getContentView()).getText().toString());
        Msgs.tap(pin.getContentView());
        TestApp.waitUntil("pinned", () -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, names(Msgs.api().getLikeVoiceList(1, 18).blockingFirst().getData()).get(0));
        TestApp.waitUntil("list reloaded", () -> { Msgs.layout(list); return Msgs.shows(list.getChildAt(0), nick(21)); });

        Msgs.tap(row(list, nick(22)).findViewById(R.id.tv_delete));
        TestApp.waitUntil("removed", () -> { Msgs.layout(list); return !Msgs.shows(list, nick(22)); });
        assertEquals(List.of(first), names(Msgs.api().getLikeVoiceList(1, 18).blockingFirst().getData()));
    }

    @Test
    public void aDislikedUserCanBeRemovedFromTheList() {
        String her = Msgs.user(24);
        Msgs.user(25);
        Msgs.api().hateVoiceCustomer(her).blockingFirst();
        AudioLikeListActivity a = open(R.id.layout_me_not_like);
        RecyclerView list = rows(a, nick(24));
        Msgs.tap(row(list, nick(24)).findViewById(R.id.tv_delete));
        TestApp.waitUntil("removed", () -> { Msgs.layout(list); return !Msgs.shows(list, nick(24)); });
        assertTrue(names(Msgs.api().getHateVoiceList(1, 18).blockingFirst().getData()).isEmpty());
    }

    @Test
    public void whoLikesMeIsForVipsOnly() {
        String me = Msgs.user(26);
        String myToken = MsApplication.token;
        String fan = Msgs.user(27);
        Msgs.api().likeVoiceCustomer(me).blockingFirst();
        Msgs.as(me, myToken);

        AudioMsgListActivity home = Robolectric.buildActivity(AudioMsgListActivity.class).setup().get();
        Msgs.tap(home.findViewById(R.id.layout_like_me));
        TestApp.waitUntil("vip dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && Msgs.shows(Msgs.dialog(), home.getString(R.string.tx_only_for_vip)));
        Msgs.click(Msgs.dialog(), home.getString(R.string.open_vip));
        assertEquals(VipActivity.class.getName(), Msgs.started(home));

        TestApp.server().setVip(me, 1, System.currentTimeMillis() + 86400000L);
        AudioLikeListActivity a = open(R.id.layout_like_me);
        rows(a, nick(27));
        assertEquals("喜欢我的人", ((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }
}
