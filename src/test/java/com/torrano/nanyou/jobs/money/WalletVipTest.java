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
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;
import com.torrano.nanyou.widget.dialog.ChooseVipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W1 recharge (the order stays unpaid) and V1 VIP (paid from coins only). */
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

    @Test
    public void aRechargeOrderStaysUnpaid() {
        String me = com.torrano.nanyou.ui.main.activity.StartPathTest.register("13960030001", "abc123");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        tapFirst(recharge.findViewById(R.id.rcv_recharge));
        TestApp.waitUntil("order answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("stays unpaid"));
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
        TestApp.waitUntil("recharge offer", () -> TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Balance too low, please recharge"));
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
