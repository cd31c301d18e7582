package com.torrano.nanyou.jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.activity.WishListActivity;
import com.torrano.nanyou.ui.mine.activity.WishRankActivity;
import com.torrano.nanyou.ui.msg.activity.AudioConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A gift in the voice-message chat, a guardian charm from a profile, my wish gift and the wish ranking. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @After
    public void close() {
        Calls.closeAll();
    }

    static ApiService api() { return MsApplication.getAppComponent().getApiService(); }

    @Test
    public void aGiftInTheVoiceMessageChatIsPaidAndShown() {
        Users u = new Users("1398005000");
        Calls.atHome(u, u.payer, u.payerToken);
        TestApp.server().setBalance(u.payer, 15);
        AudioConversationActivity chat = Calls.opened(Robolectric.buildActivity(AudioConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioConversationActivity.class).putExtra("customerId", u.gainer)).setup()).get();
        Calls.sendFirstGift(chat.findViewById(R.id.ll_gift));
        TestApp.waitUntil("gift paid", () -> TestApp.server().balance(u.payer) == 5);
        assertEquals(5, u.gainerNotes(), 0);
        RecyclerView list = chat.findViewById(R.id.rcv_list);
        TestApp.waitUntil("gift message listed at its price", () -> {
            Calls.layout(list);
            return TestApp.texts(list).contains("送出玫瑰，花费10");
        });

        // the next one cannot be paid: the recharge prompt, and nothing is taken
        chat.findViewById(R.id.ll_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        TestApp.waitUntil("recharge prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null
                && TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，请充值"));
        assertEquals(5, TestApp.server().balance(u.payer), 0);
    }

    /** A girl guards a boy from his profile, reached from the home list, with its 守护TA on a phone's screen: the toast says she guards him. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGuardianCharmIsBoughtFromAProfile() {
        String boy = com.torrano.nanyou.jobs.home.Users.signIn("13980051001");
        String girl = com.torrano.nanyou.jobs.home.Users.signIn("13980051002", "0");
        TestApp.server().setBalance(girl, 100);
        CustomerInfoActivity profile = com.torrano.nanyou.jobs.home.Users.profile("13980051001");
        TestApp.waitUntil("guardian dialog at the charm's price", () -> { // the icon answers once the profile has loaded
            com.torrano.nanyou.jobs.home.Users.tap(profile.getWindow().getDecorView(), "守护TA");
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && TestApp.texts(d.getWindow().getDecorView()).toString().contains("99");
        });
        Dialog guardian = ShadowDialog.getLatestDialog();
        guardian.findViewById(R.id.dialog_positive).performClick();
        TestApp.waitUntil("guardian toast", () -> "守护他成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestApp.server().balance(girl), 0);
        assertEquals("守护", api().getReceiveGiftList(boy).blockingFirst().getData().get(0).giftName);
    }

    @Test
    public void aWishIsSetCancelledAndTheRankingOpens() {
        Users u = new Users("1398005200");
        WishListActivity wishes = Calls.opened(Robolectric.buildActivity(WishListActivity.class).setup()).get();
        RecyclerView grid = wishes.findViewById(R.id.rcv_list);
        TestApp.waitUntil("wish gifts", () -> grid.getAdapter().getItemCount() > 2);
        Calls.layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_set_wish).performClick();
        TestApp.waitUntil("wish set", () -> "2".equals(api().getWishDetail(u.payer).blockingFirst().getData().wishGiftId));
        TestApp.waitUntil("set wish first", () -> {
            Calls.layout(grid);
            return grid.findViewHolderForAdapterPosition(0) != null && TestApp.texts(grid.findViewHolderForAdapterPosition(0).itemView).contains("飞吻");
        });
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_set_wish).performClick();
        TestApp.waitUntil("wish cancelled", () -> api().getWishDetail(u.payer).blockingFirst().getData().wishGiftId == null);

        com.torrano.nanyou.jobs.home.Users.tap(wishes.getWindow().getDecorView(), "查看全部");
        assertEquals(WishRankActivity.class.getName(), shadowOf(wishes).getNextStartedActivity().getComponent().getClassName());
    }
}
