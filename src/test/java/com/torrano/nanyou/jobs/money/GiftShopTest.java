package com.torrano.nanyou.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CustomerGiftBean;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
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

import java.util.List;

/** A gift from the gift shop, opened from the user's profile on a phone's screen, refused for lack of coins (取消 or 去充值 closes the prompt) and then paid from a set balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftShopTest {

    public static void tapFirstGiftAndSend(GiftShopActivity shop) {
        RecyclerView grid = shop.findViewById(R.id.rcv_gift_list);
        TestApp.waitUntil("gift grid", () -> grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGiftWithoutCoinsOffersRechargeAndWithCoinsReachesTheUser() {
        Users u = new Users("1396001000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("customerId", u.gainer);
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        TestApp.waitUntil("profile loaded", () -> ((TextView) profile.findViewById(R.id.tv_follow)).length() > 0);
        com.torrano.nanyou.jobs.home.Users.tap(profile.getWindow().getDecorView(), "送礼");
        Intent toShop = shadowOf(profile).getNextStartedActivity();
        assertEquals(GiftShopActivity.class.getName(), toShop.getComponent().getClassName());
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, toShop).setup().get();

        for (String button : new String[]{"取消", "去充值"}) { // either button closes the prompt
            tapFirstGiftAndSend(shop);
            TestApp.waitUntil("recharge prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(TestApp.texts(prompt.getWindow().getDecorView()).toString(), TestApp.texts(prompt.getWindow().getDecorView()).contains("余额不足，请充值"));
            com.torrano.nanyou.jobs.home.Users.tap(prompt.getWindow().getDecorView(), button);
            assertFalse(button, prompt.isShowing());
        }
        assertEquals(RechargeActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, TestApp.server().balance(u.payer), 0);

        TestApp.server().setBalance(u.payer, 100);
        tapFirstGiftAndSend(shop);
        TestApp.waitUntil("sent", () -> shop.getString(R.string.txt_send_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(90, TestApp.server().balance(u.payer), 0);
        assertEquals(5, u.gainerNotes(), 0);
        List<CustomerGiftBean> received = MsApplication.getAppComponent().getApiService().getReceiveGiftList(u.gainer).blockingFirst().getData();
        assertEquals(1, received.size());
    }
}
