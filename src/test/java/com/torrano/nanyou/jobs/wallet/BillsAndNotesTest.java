package com.torrano.nanyou.jobs.wallet;

import static com.torrano.nanyou.jobs.wallet.Earner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.mine.activity.NotesToCoinsActivity;
import com.torrano.nanyou.ui.order.activity.OrderDetailActivity;
import com.torrano.nanyou.ui.order.adapter.OrderAdapter;
import com.torrano.nanyou.widget.dialog.OrderDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** W2 bills by tab with their detail; W5 exchanging notes, which only a host (certified chat host) may do. */
@RunWith(RobolectricTestRunner.class)
public class BillsAndNotesTest {

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aGiftIsBilledUnderTheGiftTabAndOpensItsDetail() {
        new Earner("13990090040", "2");
        OrderDetailActivity bills = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("index", "2")).setup().get();
        TestApp.waitUntil("gift tab", () -> bills.fragments.get(3) != null && bills.fragments.get(3).getView() != null
                && ((RecyclerView) bills.fragments.get(3).getView().findViewById(R.id.order_recycler)).getAdapter() instanceof OrderAdapter
                && ((OrderAdapter) ((RecyclerView) bills.fragments.get(3).getView().findViewById(R.id.order_recycler)).getAdapter()).getData().size() == 1);
        RecyclerView list = laidOut(bills.fragments.get(3).getView().findViewById(R.id.order_recycler));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gift received: Kiss", ((TextView) row.findViewById(R.id.item_order_name)).getText().toString());
        assertEquals("+15.00", ((TextView) row.findViewById(R.id.item_oder_price)).getText().toString());
        row.performClick();
        OrderDetailDialog detail = Earner.dialog(OrderDetailDialog.class);
        assertTrue(TestApp.texts(detail.getWindow().getDecorView()).contains("Gift received: Kiss"));

        ApiService api = MsApplication.getAppComponent().getApiService();
        assertEquals(0, api.getBillList("0", 1).blockingFirst().getData().list.size()); // the video-call tab
        assertEquals(1, api.getBillList("0", 0).blockingFirst().getData().list.size());
    }

    @Test
    public void notesAreExchangedOnlyByAHost() {
        Earner me = new Earner("13990090050", "5");
        ApiService api = MsApplication.getAppComponent().getApiService();
        MsApplication.updateCustomerInfo(api.findCustomerInfo(me.id).blockingFirst().getData());
        NotesToCoinsActivity notes = Robolectric.buildActivity(NotesToCoinsActivity.class, new Intent().putExtra("noteCnt", 3000)).setup().get();
        TestApp.waitUntil("notes shown", () -> "260".equals(((TextView) notes.findViewById(R.id.tv_note_cnt)).getText().toString()));
        notes.findViewById(R.id.fl_exchange_3k).performClick();
        idle();
        assertEquals("不是聊主，不能兑换哦", ShadowToast.getTextOfLatestToast());

        RecyclerView products = laidOut(notes.findViewById(R.id.recycler_note_product));
        TestApp.waitUntil("products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        laidOut(products).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exchange_product).performClick();
        idle();
        assertEquals("不是聊主，不能兑换哦", ShadowToast.getTextOfLatestToast());
        assertEquals(260, api.getCapitalAccount().blockingFirst().getData().gains, 0);
        assertEquals(0, TestApp.server().balance(me.id), 0);
    }
}
