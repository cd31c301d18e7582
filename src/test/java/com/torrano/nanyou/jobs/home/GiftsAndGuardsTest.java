package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftOrSendReceiveActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.GuardianActivity;
import com.torrano.nanyou.ui.mine.activity.ReceiveGiftActivity;
import com.torrano.nanyou.util.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Gifts and guardians: the gifts a user sent and received, and the users who guard them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GiftsAndGuardsTest {

    /** Signs in as the giver (made from the phone), gives the receiver one gift, and returns the gift. */
    static GiftBean give(String giverPhone, String receiver) {
        String giver = Users.signIn(giverPhone);
        TestApp.server().setBalance(giver, 10000);
        GiftBean gift = Users.api().getGifts().blockingFirst().getData().get(0);
        Users.api().sendGift(SystemUtils.objectToMap(new SendGiftReq(receiver, gift.giftId, giver))).blockingFirst();
        return gift;
    }

    /** The gift list that the profile's gift row opens. */
    static GiftOrSendReceiveActivity giftRow(CustomerInfoActivity page, String row) {
        Users.tap(page.getWindow().getDecorView(), row);
        return Robolectric.buildActivity(GiftOrSendReceiveActivity.class, StartPathTest.next(GiftOrSendReceiveActivity.class)).setup().get();
    }

    /**
     * From the home list, a man's profile counts his gifts and speaks of him; its rows list the gifts received and sent.
     * His guardian (the giver) shows on it, in the row 他的守护, whose tap opens his guardians.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGiftShowsAsSentAndReceived() {
        String receiver = Users.signIn("13911090001");
        GiftBean gift = give("13911090002", receiver);
        Users.signIn("13911090003");

        CustomerInfoActivity his = Users.profile("13911090001");
        Users.waitText(his.getWindow().getDecorView(), "收到礼物(1)");
        assertTrue(TestApp.texts(his.getWindow().getDecorView()).containsAll(List.of("看过他", "他还未设置聊天能力..")));
        ViewGroup guards = his.findViewById(R.id.ll_guard_container);
        assertEquals(2, guards.getChildCount()); // the word and his one guardian
        Users.tap(his.getWindow().getDecorView(), "他的守护");
        android.content.Intent open = StartPathTest.next(GuardianActivity.class);
        assertEquals(receiver, open.getStringExtra("customerId"));
        GuardianActivity list = Robolectric.buildActivity(GuardianActivity.class, open).setup().get();
        assertEquals("他的守护", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        Users.frames(list.getWindow().getDecorView()); // the list loads 200 ms after the screen opens
        Users.waitText(list.getWindow().getDecorView(), Users.nick("13911090002").substring(0, 3) + ".."); // the top row cuts a name to three letters
        Users.waitText(giftRow(his, "收到礼物(1)").getWindow().getDecorView(), gift.giftName);
        CustomerInfoActivity giver = Users.profile("13911090002");
        Users.waitText(giver.getWindow().getDecorView(), "送出礼物(1)");
        GiftOrSendReceiveActivity sent = giftRow(giver, "送出礼物(1)");
        Users.waitText(sent.getWindow().getDecorView(), gift.giftName);
        assertTrue(TestApp.texts(sent.getWindow().getDecorView()).contains("X 1"));

        Users.switchTo(receiver);
        ReceiveGiftActivity records = Robolectric.buildActivity(ReceiveGiftActivity.class).setup().get();
        View root = records.getWindow().getDecorView();
        TestApp.waitUntil("record", () -> TestApp.texts(root).stream().anyMatch(t -> t.contains(Users.nick("13911090002")) && t.contains(gift.giftName)));
    }

    /** A user who received exactly one full page of gifts (18) scrolls their gift records to the end; the records stay shown, with no "no data" notice. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFullPageOfReceivedGiftsStaysShownAtTheListsEnd() {
        String me = Users.signIn("13911190001");
        String giver = Users.signIn("13911190002");
        TestApp.server().setBalance(giver, 1000000);
        GiftBean gift = Users.api().getGifts().blockingFirst().getData().get(0);
        for (int i = 0; i < 18; i++) {
            Users.api().sendGift(SystemUtils.objectToMap(new SendGiftReq(me, gift.giftId, giver))).blockingFirst();
        }
        Users.switchTo(me);
        ReceiveGiftActivity records = Robolectric.buildActivity(ReceiveGiftActivity.class).setup().get();
        View root = records.getWindow().getDecorView();
        TestApp.waitUntil("records", () -> TestApp.texts(root).stream().anyMatch(t -> t.contains(Users.nick("13911190002")) && t.contains(gift.giftName)));
        RecyclerView list = records.findViewById(R.id.receive_gift_recycler);
        TestApp.waitUntil("the list's end", () -> { list.scrollBy(0, list.getHeight()); return TestApp.texts(root).contains("没有更多数据"); });
        assertFalse(TestApp.texts(root).contains("没有数据"));
        assertEquals(18, list.getAdapter().getItemCount() - 1); // the rows and the load-more footer
    }

    /** The guardians' list that opens, once a finger has scrolled it to its end: how many of its rows show the user's name. */
    static long listedAtTheEnd(String title, String nick) {
        GuardianActivity guards = Robolectric.buildActivity(GuardianActivity.class, StartPathTest.next(GuardianActivity.class)).setup().get();
        View root = guards.getWindow().getDecorView();
        assertEquals(title, ((TextView) guards.findViewById(R.id.tv_title)).getText().toString());
        Users.frames(root); // the list loads 200 ms after the screen opens
        Users.waitText(root, nick.substring(0, 3) + ".."); // the top row cuts a name to three letters
        RecyclerView list = guards.findViewById(R.id.guard_recycler);
        TestApp.waitUntil("the list's end", () -> { list.scrollBy(0, list.getHeight()); return TestApp.texts(root).contains("没有更多数据"); });
        list.scrollBy(0, -1_000_000);
        return TestApp.texts(root).stream().filter(t -> t.equals(nick) || t.equals(nick.substring(0, 3) + "..")).count();
    }

    /** A girl's one guardian is listed once, to the list's end, on her own 我的守护 (from the Mine tab) and on another user's 她的守护 (from her profile). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void herOneGuardianIsListedOnceOnBothLists() {
        String me = Users.signIn("13911100001", "0");
        give("13911100002", me);
        Users.switchTo(me);
        Users.tap(Users.mineTab(), "我的守护");
        assertEquals(1, listedAtTheEnd("我的守护", Users.nick("13911100002")));
        Users.signIn("13911100003");
        CustomerInfoActivity hers = Users.profile("13911100001");
        Users.tap(hers.getWindow().getDecorView(), "她的守护"); // the guardians' row, by its word
        assertEquals(1, listedAtTheEnd("她的守护", Users.nick("13911100002")));
    }
}
