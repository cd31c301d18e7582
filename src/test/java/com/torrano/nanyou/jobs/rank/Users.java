package com.torrano.nanyou.jobs.rank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import java.util.HashMap;
import java.util.Map;

/** Accounts for these tests, made and signed in through the app's own calls. */
final class Users {
    private Users() { }

    private static final Map<String, String> TOKENS = new HashMap<>();

    static ApiService api() {
        return MsApplication.getAppComponent().getApiService();
    }

    /** Registers an account named nick and signs in as it, loading its own info as the welcome screen does. */
    static String signIn(String phone, String nick) {
        String id = StartPathTest.register(phone, "abc123");
        TOKENS.put(id, MsApplication.token);
        api().updateInfo(id, "nickName", nick).blockingFirst();
        MsApplication.updateCustomerInfo(api().findCustomerInfo(id).blockingFirst().getData());
        return id;
    }

    /** Signs in again as an account made earlier in this run. */
    static void switchTo(String id) {
        MsApplication.customerId = id;
        MsApplication.token = TOKENS.get(id);
        MsApplication.updateCustomerInfo(api().findCustomerInfo(id).blockingFirst().getData());
    }

    /** Runs the main looper (its clock too: the podium is drawn 200 ms late) until the view shows the text. */
    static void waitText(android.view.View root, String text) {
        TestApp.waitUntil(text, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return TestApp.texts(root).contains(text);
        });
    }

    static void click(android.view.View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
