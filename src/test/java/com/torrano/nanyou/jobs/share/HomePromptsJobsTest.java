package com.torrano.nanyou.jobs.share;

import static com.torrano.nanyou.jobs.share.Jobs.api;
import static com.torrano.nanyou.jobs.share.Jobs.click;
import static com.torrano.nanyou.jobs.share.Jobs.codeFromServer;
import static com.torrano.nanyou.jobs.share.Jobs.dialogWith;
import static com.torrano.nanyou.jobs.share.Jobs.next;
import static com.torrano.nanyou.jobs.share.Jobs.type;
import static com.torrano.nanyou.jobs.share.Jobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.LoginReqBean;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.AuthPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.HomeBindPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.module.LoginBean;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.widget.dialog.CustomAgreementDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's prompts: re-verify the phone on a new device, bind a phone / set a password, accept the privacy agreement. */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsJobsTest {

    @After
    public void forgetStoredUsers() {
        Jobs.forgetStoredUsers();
    }

    /** The phone the app runs on, as the app reads it at start. */
    public static void onPhone(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        MsApplication.deviceId = SystemUtils.getDeviceId(RuntimeEnvironment.getApplication());
    }

    static int login(String phone, String pwd) {
        return api().loginByPassword(phone, FileNameUtils.md5(pwd), 0, "", "", "", "", "1", "m", 2, "", "", 3, "", "", "", "", "").blockingFirst().getCode();
    }

    /** An account made by an SMS-code login: it has a phone but no password. */
    static String smsCodeAccount(String phone) {
        api().sendSmsCode(phone, "login").blockingFirst();
        LoginBean in = api().loginOrRegisterByCode(new LoginReqBean(Long.parseLong(phone), TestApp.server().lastSmsCode(phone), "", "test")).blockingFirst().getData();
        MsApplication.customerId = in.result.customerId;
        MsApplication.token = in.result.token;
        return in.result.customerId;
    }

    /** Each refused call opens the screen; the calls on the main thread pass the server's message. */
    static Intent nextSaying(Class<?> screen, String msg) {
        Intent[] found = new Intent[1];
        TestApp.waitUntil(screen.getSimpleName() + " saying " + msg, () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) && msg.equals(i.getStringExtra("msg"))) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aLoginOnAnotherPhoneIsSentToVerifyThePhoneThenGoesOn() {
        String phone = "13910100701";
        onPhone("h10-phone-a");
        String me = StartPathTest.register(phone, "abc123");
        onPhone("h10-phone-b");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone_num, phone);
        type(login, R.id.edt_print_pwd, "abc123");
        click(login, R.id.tv_login_phone);
        Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        Intent toVerify = nextSaying(AuthPhoneActivity.class, "您在新设备上登录，请先验证手机号");
        assertEquals(10030, api().findCustomerInfo(me).blockingFirst().getCode());

        AuthPhoneActivity verify = Robolectric.buildActivity(AuthPhoneActivity.class, toVerify).setup().get();
        type(verify, R.id.edt_phone_num, phone);
        type(verify, R.id.edt_code_num, codeFromServer(verify.findViewById(R.id.btn_get_code), phone));
        click(verify, R.id.dialog_positive);
        TestApp.waitUntil("verified", verify::isFinishing);
        assertEquals(0, api().findCustomerInfo(me).blockingFirst().getCode());
    }

    @Test
    public void anAccountWithoutAPasswordIsPromptedAndSetsOneOnTheBindScreen() {
        String phone = "13910100801";
        smsCodeAccount(phone);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = dialogWith("设置密码，即可用手机号登录");
        click(prompt.findViewById(R.id.dialog_negative)); // 立即绑定: bind this phone
        Intent toBind = next(HomeBindPhoneActivity.class);
        assertEquals(phone, toBind.getStringExtra("phone"));

        HomeBindPhoneActivity bind = Robolectric.buildActivity(HomeBindPhoneActivity.class, toBind).setup().get();
        type(bind, R.id.edt_set_pwd, "pass88");
        type(bind, R.id.edt_ensure_pwd, "pass88");
        type(bind, R.id.edt_code, codeFromServer(bind.findViewById(R.id.tv_get_code), phone));
        click(bind, R.id.tv_submit);
        waitToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(0, login(phone, "pass88"));
        assertFalse(api().getPhoneBindingRemind().blockingFirst().getData().phoneBindingEnable);
    }

    @Test
    public void theAgreementShowsUntilAcceptedOnce() {
        StartPathTest.register("13910100901", "abc123");
        assertTrue(api().initApp().blockingFirst().getData().isShowReminder);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog[] agreement = new Dialog[1];
        TestApp.waitUntil("agreement", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24)); // shown showHowLongReminder seconds after init
            ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomAgreementDialog && d.isShowing()).forEach(d -> agreement[0] = d);
            return agreement[0] != null;
        });
        assertTrue(TestApp.texts(agreement[0].getWindow().getDecorView()).toString().contains("《隐私政策》"));
        click(agreement[0].findViewById(R.id.dialog_positive));
        assertFalse(agreement[0].isShowing());
        TestApp.waitUntil("agreed", () -> !api().initApp().blockingFirst().getData().isShowReminder);
        assertFalse(main.isFinishing());
    }
}
