package com.torrano.nanyou.jobs.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** A user who earned notes from another user's gift (sent through the app's own call); left logged in. */
final class Earner {
    final String id, phone;

    /** phone: 11 digits; the payer gets the same number with its last digit replaced by 9. */
    Earner(String phone, String giftId) {
        String payer = StartPathTest.register(phone.substring(0, 10) + "9", "abc123"), payerToken = MsApplication.token;
        this.phone = phone;
        id = StartPathTest.register(phone, "abc123");
        String myToken = MsApplication.token;
        if (giftId == null) return;
        MsApplication.customerId = payer;
        MsApplication.token = payerToken;
        TestApp.server().setBalance(payer, 1000);
        Map<String, String> m = new HashMap<>();
        m.put("gainCustomerId", id);
        m.put("giftId", giftId);
        m.put("giftNumber", "1");
        MsApplication.getAppComponent().getApiService().sendGift(m).blockingFirst();
        MsApplication.customerId = id;
        MsApplication.token = myToken;
    }

    /** The next started screen of the given class (others started before it are passed over). */
    static Intent next(Class<? extends Activity> expected) {
        return StartPathTest.next(expected);
    }

    /** The latest shown dialog of the given class. */
    static <T extends Dialog> T dialog(Class<T> type) {
        return TestApp.dialog(type);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
}
