package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Paying to listen to someone's voice post: the price comes off my coins; without coins I'm sent to recharge. */
@RunWith(RobolectricTestRunner.class)
public class PaidListenTest {

    /** A voice post by one account, opened on its detail screen by another (left logged in) who taps play. */
    static TrendDetailActivity tapPlay(int n, double coins) {
        PostsOfEachKind.user(n);
        int id = PostsOfEachKind.voice(null, "listen " + n);
        String me = PostsOfEachKind.user(n + 1);
        TestApp.server().setBalance(me, coins);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class)
                .putExtra("dynamicId", id).putExtra("type", TrendDetailActivity.TYPE_DISCUSS);
        TrendDetailActivity a = Robolectric.buildActivity(TrendDetailActivity.class, i).setup().get();
        TestApp.waitUntil("detail shown", () -> PostsOfEachKind.shows(a, "listen " + n));
        PostsOfEachKind.click(a.findViewById(R.id.audio_view).findViewById(R.id.layout_play_photo));
        TestApp.waitUntil("pay asked", () -> ShadowDialog.getLatestDialog() != null && PostsOfEachKind.shows(PostsOfEachKind.dialog(), "听一听TA的声音"));
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "是");
        return a;
    }

    @Test
    public void listeningIsPaidFromMyCoinsAndCounted() {
        TrendDetailActivity a = tapPlay(301, 10);
        String me = MsApplication.customerId;
        TestApp.waitUntil("paid", () -> TestApp.server().balance(me) == 8);
        TestApp.waitUntil("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, PostsOfEachKind.api().getDynamicDetail(a.getIntent().getIntExtra("dynamicId", 0)).blockingFirst().getData().listenVoiceCount);
    }

    @Test
    public void withoutCoinsListeningLeadsToRecharge() {
        TrendDetailActivity a = tapPlay(311, 0);
        TestApp.waitUntil("recharge offered", () -> PostsOfEachKind.find(PostsOfEachKind.dialog(), "去充值") != null);
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "去充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, TestApp.server().balance(MsApplication.customerId), 0);
    }
}
