package com.torrano.nanyou.jobs.calls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.service.CallManager;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The device of one of the two users, at its main screen (which starts the IM and the call listener). */
final class Calls {
    private Calls() {}

    static void atHome(Users u, String customerId, String token) {
        newProcess();
        u.as(customerId, token);
        MsApplication.userToken = "";
        MsApplication.updateCustomerInfo(MsApplication.getAppComponent().getApiService().findCustomerInfo(customerId).blockingFirst().getData());
        opened(Robolectric.buildActivity(MainActivity.class).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** A screen that keeps polling the server while it lives: closed by closeAll() at the test's end. */
    static <T extends ActivityController<?>> T opened(T c) {
        OPENED.add(c);
        return c;
    }

    static void closeAll() {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The call listener is a process-wide singleton bound to the app; each test has an app of its own. */
    private static void newProcess() {
        try {
            Field f = CallManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            if (f.get(null) != null) ((CallManager) f.get(null)).release();
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The payer's device as after a login: its profile is loaded. */
    static Users users(String prefix) {
        Users u = new Users(prefix);
        MsApplication.updateCustomerInfo(MsApplication.getAppComponent().getApiService().findCustomerInfo(u.payer).blockingFirst().getData());
        return u;
    }

    /** Lays a view out as on a phone screen, so lists bind their rows. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps a gift button as a finger does until its gift panel shows (the gift table is cached in the background), then taps the
     *  first gift and 发送. */
    static void sendFirstGift(View giftButton) {
        TestApp.waitUntil("gift panel", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            boolean open = d != null && d.isShowing() && d.findViewById(com.torrano.nanyou.R.id.fl_gift_container) != null;
            if (!open) com.torrano.nanyou.jobs.home.Users.tapShown(giftButton, "礼物");
            RecyclerView gifts = open ? find(d.findViewById(com.torrano.nanyou.R.id.fl_gift_container), RecyclerView.class) : null;
            return gifts != null && gifts.getChildCount() > 0;
        });
        View panel = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        com.torrano.nanyou.jobs.home.Users.tapShown(find(panel.findViewById(com.torrano.nanyou.R.id.fl_gift_container), RecyclerView.class).getChildAt(0), "the first gift");
        com.torrano.nanyou.jobs.home.Users.tap(panel, "发送");
    }

    static <T extends View> T find(View v, Class<T> type) {
        return TestApp.find(v, type);
    }
}
