package com.torrano.nanyou.jobs.wallet;

import static com.torrano.nanyou.jobs.wallet.Earner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.activity.NotesToCoinsActivity;
import com.torrano.nanyou.ui.order.activity.OrderDetailActivity;
import com.torrano.nanyou.ui.order.adapter.OrderAdapter;
import com.torrano.nanyou.widget.dialog.CustomDialog;
import com.torrano.nanyou.widget.dialog.OrderDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bills by tab with their detail; exchanging notes, which only a host (certified chat host) may do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BillsAndNotesTest {

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first row of a bill tab, once the tab lists the given number of rows (tab: its place among the titles). */
    static View firstRow(OrderDetailActivity bills, int tab, int rows) {
        TestApp.waitUntil("tab " + tab, () -> bills.fragments.get(tab) != null && bills.fragments.get(tab).getView() != null
                && ((RecyclerView) bills.fragments.get(tab).getView().findViewById(R.id.order_recycler)).getAdapter() instanceof OrderAdapter
                && ((OrderAdapter) ((RecyclerView) bills.fragments.get(tab).getView().findViewById(R.id.order_recycler)).getAdapter()).getData().size() == rows);
        return laidOut(bills.fragments.get(tab).getView().findViewById(R.id.order_recycler)).findViewHolderForAdapterPosition(0).itemView;
    }

    static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    /** 账单明细 on the Mine tab opens the bills; a VIP bought with coins reads its balance in coins (花瓣), and is listed under VIP;
     *  a received gift is listed under 礼物 with its balance in notes (纸条), and opens its detail in notes (小纸条). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGiftIsBilledUnderTheGiftTabAndOpensItsDetail() throws Exception {
        Earner me = new Earner("13990090040", "2");
        ApiService api = MsApplication.getAppComponent().getApiService();
        TestApp.server().setBalance(me.id, 300);
        api.buyVip(1).blockingFirst(); // VIP1个月
        Users.tap(Users.mineTab(), "账单明细");
        OrderDetailActivity bills = Robolectric.buildActivity(OrderDetailActivity.class, Earner.next(OrderDetailActivity.class)).setup().get();
        Thread.sleep(600); // half a second after it opens, the screen turns to the tab it was asked for (here the first)
        idle();
        View row = firstRow(bills, 0, 2); // 全部, newest first
        assertEquals("VIP：VIP1个月", text(row, R.id.item_order_name));
        assertEquals("余额：0.0花瓣", text(row, R.id.tv_coin_after));
        Users.tap(bills.getWindow().getDecorView(), "礼物");
        row = firstRow(bills, 3, 1);
        assertEquals("收到礼物：飞吻", text(row, R.id.item_order_name));
        assertEquals("+15.00", text(row, R.id.item_oder_price));
        assertEquals("余额：15.0纸条", text(row, R.id.tv_coin_after));
        Users.tap(bills.getWindow().getDecorView(), "收到礼物：飞吻");
        OrderDetailDialog detail = Earner.dialog(OrderDetailDialog.class);
        assertTrue(TestApp.texts(detail.getWindow().getDecorView()).toString(), TestApp.texts(detail.getWindow().getDecorView()).containsAll(List.of("收到礼物：飞吻", "+15小纸条")));
        detail.cancel(); // the back key closes it

        Users.tap(bills.getWindow().getDecorView(), "VIP");
        row = firstRow(bills, 10, 1);
        assertEquals("VIP：VIP1个月", text(row, R.id.item_order_name));
        assertEquals(0, api.getBillList("0", 1).blockingFirst().getData().list.size()); // the video-call tab
    }

    /** A host with 3120 notes opens the exchange from the Mine tab; 5000 is more than he has, 3000 become coins, which the tab shows on his return. */
    @Test
    public void aHostExchangesNotesForCoins() {
        String me = Users.signIn("13990090050");
        String payer = Users.signIn("13990090059");
        TestApp.server().setBalance(payer, 6240);
        Map<String, String> yachts = new HashMap<>();
        yachts.put("gainCustomerId", me);
        yachts.put("giftId", "5");
        yachts.put("giftNumber", "12");
        Users.api().sendGift(yachts).blockingFirst();
        TestApp.server().passRealName(me, "Li Lei");
        Users.switchTo(me);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View root = home.get().getWindow().getDecorView();
        home.get().findViewById(R.id.rl_me_container).performClick();
        Users.waitText(root, "3120");
        Users.tap(root, "小纸条兑换");
        home.pause().stop();
        NotesToCoinsActivity notes = Robolectric.buildActivity(NotesToCoinsActivity.class, Earner.next(NotesToCoinsActivity.class)).setup().get();
        notes.findViewById(R.id.fl_exchange_5k).performClick();
        idle();
        assertEquals("可兑换小纸条不足5000", ShadowToast.getTextOfLatestToast());
        notes.findViewById(R.id.fl_exchange_3k).performClick();
        Users.withText(Earner.dialog(CustomDialog.class).getWindow().getDecorView(), "是").performClick();
        TestApp.waitUntil("exchanged", notes::isFinishing);
        assertEquals("提交成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(3000, TestApp.server().balance(me), 0);
        assertEquals(120, Users.api().getCapitalAccount().blockingFirst().getData().gains, 0);
        home.restart().start().resume(); // back on the Mine tab, which shows the new counts
        Users.waitText(root, "3000.0");
        assertTrue(TestApp.texts(root).contains("120"));
    }
}
