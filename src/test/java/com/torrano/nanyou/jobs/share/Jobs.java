package com.torrano.nanyou.jobs.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.http.ApiService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the share, prompt and settings job tests do on a screen: type, tap, wait for what it shows or starts. */
final class Jobs {
    private Jobs() { }

    static ApiService api() {
        return MsApplication.getAppComponent().getApiService();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The next started screen of this class, as the app starts it. */
    static Intent next(Class<? extends Activity> expected) {
        return StartPathTest.next(expected);
    }

    /** The showing dialog that shows this text (several may be up at once on the main screen). */
    static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        TestApp.waitUntil("dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && TestApp.texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    static void waitToast(String text) {
        TestApp.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Sends the code from a screen's code button and reads the code the server sent to the phone. */
    static String codeFromServer(android.view.View button, String phone) {
        String before = TestApp.server().lastSmsCode(phone);
        click(button);
        TestApp.waitUntil("sms code for " + phone, () -> {
            String c = TestApp.server().lastSmsCode(phone);
            return c != null && !c.equals(before);
        });
        return TestApp.server().lastSmsCode(phone);
    }

    /** Logged-in users are stored in the app's DB, which outlives a test. */
    static void forgetStoredUsers() {
        GreenDaoManager.getInstance().getUserBeanDao().deleteAll();
        MsApplication.updateUser(null);
    }
}
