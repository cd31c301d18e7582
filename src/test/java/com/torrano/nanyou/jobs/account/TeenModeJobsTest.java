package com.torrano.nanyou.jobs.account;

import static com.torrano.nanyou.jobs.account.SettingsJobsTest.waitToast;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.api;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.click;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.codeFromServer;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.next;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.setting.activity.CloseTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.ForgetPwdCloseTeenActivity;
import com.torrano.nanyou.ui.setting.activity.SettingEnsureTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.SettingTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.TeenProtectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Y8 turn teen mode on with a 4-digit password; Y9 turn it off with the password, or by SMS. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeJobsTest {

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }


    static int teenStatus() {
        return api().getTeenStatus().blockingFirst().getData().juvenileModeType;
    }

    /** Teen protection → set password → retype it → on. */
    static void turnOn(String pwd) {
        TeenProtectActivity protect = Robolectric.buildActivity(TeenProtectActivity.class).setup().get();
        click(protect, R.id.btn_open);
        SettingTeenSecretActivity first = Robolectric.buildActivity(SettingTeenSecretActivity.class, next(SettingTeenSecretActivity.class)).setup().get();
        type(first, R.id.verificationCodeInput, pwd);
        click(first, R.id.btn_next);
        SettingEnsureTeenSecretActivity again = Robolectric.buildActivity(SettingEnsureTeenSecretActivity.class, next(SettingEnsureTeenSecretActivity.class)).setup().get();
        type(again, R.id.verificationCodeInput, pwd);
        click(again, R.id.btn_next);
        next(MainActivity.class);
    }

    @Test
    public void y8TurnTeenModeOnThenY9OffWithThePassword() {
        StartPathTest.register("13930002801", "abc123");
        turnOn("2468");
        waitToast("未成年保护模式已开启!");
        assertEquals(1, teenStatus());

        CloseTeenSecretActivity close = Robolectric.buildActivity(CloseTeenSecretActivity.class).setup().get();
        type(close, R.id.verificationCodeInput, "2468");
        waitToast("关闭成功");
        assertEquals(0, teenStatus());
    }

    @Test
    public void y9ForgotTheTeenPasswordTurnsItOffWithAnSmsCode() {
        String phone = "13930002901";
        StartPathTest.register(phone, "abc123");
        turnOn("1357");
        ForgetPwdCloseTeenActivity forgot = Robolectric.buildActivity(ForgetPwdCloseTeenActivity.class).setup().get();
        type(forgot, R.id.edt_phone_num, phone);
        type(forgot, R.id.edt_code, codeFromServer(forgot, R.id.tv_get_code, phone));
        click(forgot, R.id.btn_next);
        waitToast("关闭成功");
        TestApp.waitUntil("screen closed", forgot::isFinishing);
        assertEquals(0, teenStatus());
    }
}
