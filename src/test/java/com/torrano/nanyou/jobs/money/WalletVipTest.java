package com.torrano.nanyou.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.PendantShopActivity;
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;
import com.torrano.nanyou.widget.dialog.ChooseVipDialog;
import com.torrano.nanyou.widget.dialog.CustomDialog;
import com.torrano.nanyou.widget.dialog.PendantDialog;
import com.torrano.nanyou.widget.dialog.PendantXufeiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge (the order stays unpaid), VIP (paid from coins only) and pendants. */
@RunWith(RobolectricTestRunner.class)
public class WalletVipTest {

    static RecyclerView firstList(View v) {
        return TestApp.find(v, RecyclerView.class);
    }

    static void tapFirst(RecyclerView list) {
        TestApp.waitUntil("list filled", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the pendant shop's tile of the named pendant once the shop shows it with the given tip ("" for none). */
    static void tapPendant(View screen, String name, String tip) {
        View[] tile = new View[1];
        TestApp.waitUntil(name + " " + tip, () -> {
            View v = TestApp.find(screen, name);
            while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            tile[0] = v;
            return v != null && (tip.isEmpty() || TestApp.texts(v).contains(tip));
        });
        com.torrano.nanyou.jobs.home.Users.tapShown(tile[0], name);
    }

    /** From the main screen's pendant banner, a VIP buys a paid pendant in the pendant shop with coins, and then wears it; then wears a VIP-free one; each tile tapped whole on a phone's screen.
     *  A pendant bought for a month comes up four weeks later in the renewal list, whose 续费 renews it with coins for another month. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVipBuysAPendantAndWearsIt() {
        String me = com.torrano.nanyou.ui.main.activity.StartPathTest.register("13960030003", "abc123");
        TestApp.server().setVip(me, 1, System.currentTimeMillis() + 60 * 86400_000L); // a VIP still, four weeks later
        TestApp.server().setBalance(me, 40);
        View home = com.torrano.nanyou.jobs.home.Users.main().getWindow().getDecorView();
        com.torrano.nanyou.jobs.home.Users.waitText(home, "头像挂件");
        com.torrano.nanyou.jobs.home.Users.rowWith(TestApp.find(home, "头像挂件")).findViewById(R.id.iv_res).performClick();
        ActivityController<PendantShopActivity> shopScreen = Robolectric.buildActivity(PendantShopActivity.class,
                com.torrano.nanyou.ui.main.activity.StartPathTest.next(PendantShopActivity.class)).setup();
        PendantShopActivity shop = shopScreen.get();
        View screen = shop.getWindow().getDecorView();
        tapPendant(screen, "蝴蝶结", "");
        com.torrano.nanyou.jobs.home.Users.tap(TestApp.dialog(PendantDialog.class).getWindow().getDecorView(), "设置挂件");
        TestApp.dialog(CustomDialog.class).findViewById(R.id.dialog_positive).performClick();
        TestApp.waitUntil("bought", () -> TestApp.server().balance(me) == 20);

        tapPendant(screen, "蝴蝶结", shop.getString(R.string.has_buied));
        TestApp.dialog(PendantDialog.class).findViewById(R.id.tv_set).performClick();
        TestApp.waitUntil("worn", () -> String.valueOf(MsApplication.getAppComponent().getApiService().getMyVip().blockingFirst().getData().vipPhotoPendantUrl).endsWith("bow.png"));
        tapPendant(screen, "蝴蝶结", shop.getString(R.string.is_using));

        TestApp.dialog(PendantDialog.class).findViewById(R.id.iv_close).performClick(); // a VIP-free pendant is worn without buying
        tapPendant(screen, "皇冠", "");
        TestApp.dialog(PendantDialog.class).findViewById(R.id.tv_set).performClick();
        TestApp.waitUntil("free one worn", () -> String.valueOf(MsApplication.getAppComponent().getApiService().getMyVip().blockingFirst().getData().vipPhotoPendantUrl).endsWith("crown.png"));
        tapPendant(screen, "皇冠", shop.getString(R.string.is_using));

        TestApp.dialog(PendantDialog.class).findViewById(R.id.iv_close).performClick();
        TestApp.server().passTime(28 * 86400_000L);
        backInTheShop(shopScreen); // four weeks later: the month bought is soon to end
        PendantXufeiDialog renewals = TestApp.dialog(PendantXufeiDialog.class);
        com.torrano.nanyou.jobs.home.Users.waitText(renewals.getWindow().getDecorView(), "蝴蝶结");
        String end = endShown(renewals.getWindow().getDecorView());
        com.torrano.nanyou.jobs.home.Users.tap(renewals.getWindow().getDecorView(), "续费");
        TestApp.dialog(CustomDialog.class).findViewById(R.id.dialog_positive).performClick();
        TestApp.waitUntil("renewed", () -> TestApp.server().balance(me) == 0 && !renewals.isShowing());
        backInTheShop(shopScreen);
        tapPendant(screen, "蝴蝶结", shop.getString(R.string.has_buied));
        assertEquals(java.time.LocalDate.parse(end).plusDays(30).toString(), endShown(TestApp.dialog(PendantDialog.class).getWindow().getDecorView())); // a month on
    }

    /** Leaves the pendant shop and comes back to it, which loads it again: once its 正在加载中... has gone. */
    static void backInTheShop(ActivityController<PendantShopActivity> shop) {
        shop.pause().stop().restart().start().resume();
        TestApp.waitUntil("shop loaded", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && TestApp.texts(d.getWindow().getDecorView()).contains("正在加载中...")));
    }

    /** The end date (yyyy-MM-dd) that the view shows after 到期时间：. */
    static String endShown(View v) {
        return TestApp.texts(v).stream().filter(t -> t.startsWith("到期时间：")).findFirst().orElse("").substring(5);
    }

    /** 充值 on the Mine tab opens the recharge screen; its first product's order stays unpaid. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRechargeOrderStaysUnpaid() {
        String me = com.torrano.nanyou.ui.main.activity.StartPathTest.register("13960030001", "abc123");
        com.torrano.nanyou.jobs.home.Users.tap(com.torrano.nanyou.jobs.home.Users.mineTab(), "充值");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                com.torrano.nanyou.ui.main.activity.StartPathTest.next(RechargeActivity.class)).setup().get();
        tapFirst(recharge.findViewById(R.id.rcv_recharge));
        TestApp.waitUntil("order answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("订单保持未支付"));
        assertEquals(0, TestApp.server().balance(me), 0);
        assertEquals(0, MsApplication.getAppComponent().getApiService().getBillList("0", 0).blockingFirst().getData().list.size());
    }

    @Test
    public void vipIsRefusedWithoutCoinsAndBoughtWithThem() {
        String me = com.torrano.nanyou.ui.main.activity.StartPathTest.register("13960030002", "abc123");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.tv_tobe_vip).performClick();
        TestApp.waitUntil("products", () -> ShadowDialog.getLatestDialog() instanceof ChooseVipDialog);
        Dialog products = ShadowDialog.getLatestDialog();
        tapFirst(firstList(products.getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestApp.waitUntil("recharge offer", () -> TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，请充值"));
        assertEquals("0", "" + MsApplication.getAppComponent().getApiService().getMyVip().blockingFirst().getData().vipStatus);

        TestApp.server().setBalance(me, 350);
        tapFirst(firstList(products.getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestApp.waitUntil("bought", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(vip.getString(R.string.renewal_vip), ((android.widget.TextView) vip.findViewById(R.id.tv_tobe_vip)).getText().toString());
        assertEquals(50, TestApp.server().balance(me), 0);
        assertNotEquals("0", "" + MsApplication.getAppComponent().getApiService().getMyVip().blockingFirst().getData().vipStatus);
    }
}
