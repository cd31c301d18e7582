package com.torrano.nanyou.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.account.SignUpJobsTest;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.module.RegisterPostBean;
import com.torrano.nanyou.util.FileNameUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: with no stored user the welcome screen leads to login, a login leads to the main screen, and the next start goes straight there. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /** An account made through the app's own calls: SMS code from the server, register, sex and nickname. */
    public static String register(String phone, String pwd) {
        return register(phone, pwd, "1");
    }

    /** The same for a boy ("1") or a girl ("0"), as CompleteInfoActivity sends the sex. */
    public static String register(String phone, String pwd, String sex) {
        ApiService api = MsApplication.getAppComponent().getApiService();
        api.sendSmsCode(phone, "reg").blockingFirst();
        String code = TestApp.smsCode(phone);
        RegisterPostBean registered = api.registerCustomer(phone, FileNameUtils.md5(pwd), code, "2", "", "", "test", 0, "", "")
                .blockingFirst().getData();
        String customerId = registered.customerId;
        MsApplication.customerId = customerId;
        MsApplication.token = registered.token;
        api.updateInfo(customerId, "sex", sex).blockingFirst();
        api.updateInfo(customerId, "nickName", "n" + phone.substring(7)).blockingFirst();
        return customerId;
    }

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }

    public static Intent next(Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        TestApp.waitUntil(expected.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    /** With no stored user the welcome screen leads to login; after a login the next start goes straight to the main screen and loads the user. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noUserReachesLoginAndTheNextStartGoesStraightToTheMainScreen() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent toLogin = next(LoginActivity.class);

        String me = register("13800000001", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        SignUpJobsTest.logIn(login, "13800000001", "abc123");
        next(MainActivity.class);
        assertTrue(MsApplication.isUserLoggedIn());

        // The next start, a new process: nothing in memory, the app starts and then its launcher.
        MsApplication.updateUser(null);
        MsApplication.customerInfo = null;
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        next(MainActivity.class);
        assertEquals(me, MsApplication.customerId);
        assertEquals("n0001", MsApplication.customerInfo.nickName);
    }

    @Test
    public void anEmptyPhoneIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains(login.getString(R.string.phone_num_illegal)));
    }
}
