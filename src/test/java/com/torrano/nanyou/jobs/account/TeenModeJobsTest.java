package com.torrano.nanyou.jobs.account;

import static com.torrano.nanyou.jobs.account.SettingsJobsTest.waitToast;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.api;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.click;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.codeFromServer;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.next;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.setting.activity.CloseTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.ForgetPwdCloseTeenActivity;
import com.torrano.nanyou.ui.setting.activity.SettingEnsureTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.SettingTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.TeenProtectActivity;
import com.torrano.nanyou.widget.dialog.TeenProtectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Turn teen mode on with a 4-digit password; turn it off with the password, or by SMS. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeJobsTest {

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }


    static int teenStatus() {
        return api().getTeenStatus().blockingFirst().getData().juvenileModeType;
    }

    /** Teen protection → set password → retype it → on; the main screen it opens again. */
    static Intent turnOn(String pwd) {
        TeenProtectActivity protect = Robolectric.buildActivity(TeenProtectActivity.class).setup().get();
        click(protect, R.id.btn_open);
        SettingTeenSecretActivity first = Robolectric.buildActivity(SettingTeenSecretActivity.class, next(SettingTeenSecretActivity.class)).setup().get();
        type(first, R.id.verificationCodeInput, pwd);
        click(first, R.id.btn_next);
        SettingEnsureTeenSecretActivity again = Robolectric.buildActivity(SettingEnsureTeenSecretActivity.class, next(SettingEnsureTeenSecretActivity.class)).setup().get();
        type(again, R.id.verificationCodeInput, pwd);
        click(again, R.id.btn_next);
        return next(MainActivity.class);
    }

    /** Teen mode on; then the main screen shows the teen dialog, whose "close" takes the password. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void turnTeenModeOnThenOffWithThePassword() {
        String me = StartPathTest.register("13930002801", "abc123");
        MsApplication.updateCustomerInfo(api().findCustomerInfo(me).blockingFirst().getData());
        Intent toMain = turnOn("2468");
        waitToast("未成年保护模式已开启!");

        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        TeenProtectDialog dialog = TestApp.dialog(TeenProtectDialog.class);
        assertNull("我知道了 is offered with teen mode on", Users.withText(dialog.getWindow().getDecorView(), "我知道了"));
        Users.tap(dialog.getWindow().getDecorView(), "关闭青少年模式");
        CloseTeenSecretActivity close = Robolectric.buildActivity(CloseTeenSecretActivity.class, next(CloseTeenSecretActivity.class)).setup().get();
        type(close, R.id.verificationCodeInput, "2468");
        waitToast("关闭成功");
        assertEquals(0, teenStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
    }

    /** Off by SMS: another phone's code is refused, the account's own phone's code turns teen mode off. */
    @Test
    public void forgotTheTeenPasswordTurnsItOffWithAnSmsCode() {
        String phone = "13930002901";
        StartPathTest.register(phone, "abc123");
        turnOn("1357");
        ForgetPwdCloseTeenActivity wrong = Robolectric.buildActivity(ForgetPwdCloseTeenActivity.class).setup().get();
        type(wrong, R.id.edt_phone_num, "13930002902");
        type(wrong, R.id.edt_code, codeFromServer(wrong, R.id.tv_get_code, "13930002902"));
        click(wrong, R.id.btn_next);
        waitToast("这不是本账号绑定的手机号");
        assertEquals(2, teenStatus());

        ForgetPwdCloseTeenActivity forgot = Robolectric.buildActivity(ForgetPwdCloseTeenActivity.class).setup().get();
        type(forgot, R.id.edt_phone_num, phone);
        type(forgot, R.id.edt_code, codeFromServer(forgot, R.id.tv_get_code, phone));
        click(forgot, R.id.btn_next);
        waitToast("关闭成功");
        TestApp.waitUntil("screen closed", forgot::isFinishing);
        assertEquals(0, teenStatus());
    }
}
