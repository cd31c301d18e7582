package com.torrano.nanyou.jobs.account;

import static com.torrano.nanyou.jobs.account.SettingsJobsTest.waitToast;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.api;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.click;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.codeFromServer;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.resetScreen;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.type;
import static com.torrano.nanyou.jobs.account.TeenModeJobsTest.teenStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.main.activity.WelcomeActivity;
import com.torrano.nanyou.ui.mine.activity.CompleteInfoActivity;
import com.torrano.nanyou.ui.mine.activity.ForgetPwdActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.activity.RegisterActivity;
import com.torrano.nanyou.ui.setting.activity.AccountSecurityActivity;
import com.torrano.nanyou.ui.setting.activity.CloseTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.OneKeyStealthActivity;
import com.torrano.nanyou.ui.setting.activity.SettingEnsureTeenSecretActivity;
import com.torrano.nanyou.util.FileNameUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

/** The refusals the account and settings jobs rest on: the server's or the screen's message, and nothing stored. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorPathsTest {

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }


    static int login(String phone, String pwd) {
        return api().loginByPassword(phone, FileNameUtils.md5(pwd), 0, "", "", "", "", "1", "m", 2, "", "", 3, "", "", "", "", "").blockingFirst().getCode();
    }

    static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && TestApp.texts(d.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndLogsNobodyIn() {
        StartPathTest.register("13930003001", "abc123");
        MsApplication.updateUser(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone_num, "13930003001");
        type(login, R.id.edt_print_pwd, "wrong99");
        click(login, R.id.tv_login_phone);
        TestApp.waitUntil("refusal dialog", () -> dialogSays("手机号或密码错误"));
        assertFalse(MsApplication.isUserLoggedIn());
    }

    /** A banned account's password login and QQ login show the ban; 去申诉 stores an appeal, 取消 none. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void aBannedAccountAppealsFromTheLoginScreen() {
        String me = StartPathTest.register("13930003007", "abc123");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(security, R.id.tv_bind_qq);
        TestApp.waitUntil("qq bound", () -> security.getString(R.string.change_bind).contentEquals(((TextView) security.findViewById(R.id.tv_bind_qq)).getText()));
        MsApplication.updateUser(null);
        TestApp.server().ban(me, "spam");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StartPathTest.next(LoginActivity.class)).setup().get();
        type(login, R.id.edt_phone_num, "13930003007");
        type(login, R.id.edt_print_pwd, "abc123");
        int[] button = {R.id.tv_login_phone, R.id.btn_login_qq};
        String[] answer = {login.getString(R.string.tx_to_appeal), login.getString(R.string.cancel)};
        for (int i = 0; i < 2; i++) {
            click(login, button[i]);
            TestApp.waitUntil("ban dialog", () -> dialogSays("该账号已被封禁：spam"));
            TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer[i]).performClick();
            TestApp.waitUntil("answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        TestApp.waitUntil("appeal stored", () -> !TestApp.server().stored("complaint", "customerId", me).isEmpty());
        assertEquals(1, TestApp.server().stored("complaint", "customerId", me).size());
        assertFalse(MsApplication.isUserLoggedIn());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoAccountIsMade() {
        String phone = "13930003002";
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_edt_phone_num, phone);
        type(reg, R.id.register_edt_set_pwd, "abc123");
        String code = codeFromServer(reg, R.id.register_tv_get_code, phone);
        type(reg, R.id.register_edt_code, code.equals("111111") ? "222222" : "111111");
        click(reg, R.id.register_tv_register);
        waitToast("验证码错误或已过期");
        assertEquals(10020, login(phone, "abc123"));
    }

    @Test
    public void aResetWhoseTwoPasswordsDifferIsStoppedBeforeTheServer() {
        String phone = "13930003003";
        ForgetPwdActivity forget = resetScreen(phone);
        type(forget, R.id.edt_set_pwd, "new456");
        type(forget, R.id.edt_ensure_pwd, "new789");
        click(forget, R.id.tv_submit);
        assertTrue(dialogSays(forget.getString(R.string.pwd_not_equals)));
        assertEquals(0, login(phone, "old123"));
    }

    @Test
    public void aResetWhoseFirstPasswordChangedAfterTheRetypeIsStoppedBeforeTheServer() {
        String phone = "13930003013";
        ForgetPwdActivity forget = resetScreen(phone);
        type(forget, R.id.edt_set_pwd, "new456");
        type(forget, R.id.edt_ensure_pwd, "new456");
        type(forget, R.id.edt_set_pwd, "new789");
        click(forget, R.id.tv_submit);
        assertTrue(dialogSays(forget.getString(R.string.pwd_not_equals)));
        assertEquals(0, login(phone, "old123"));
    }

    @Test
    public void completingTheProfileWithoutASexIsRefused() {
        String me = StartPathTest.register("13930003004", "abc123");
        CompleteInfoActivity complete = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        click(complete, R.id.btn_submit);
        assertEquals(complete.getString(R.string.please_choose_sex), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(complete).getNextStartedActivity());
        assertEquals("1", api().findCustomerInfo(me).blockingFirst().getData().customerInfo.sex);
    }

    @Test
    public void stealthForANonVipIsRefusedAndTheSwitchGoesBack() {
        String me = StartPathTest.register("13930003005", "abc123");
        OneKeyStealthActivity s = Robolectric.buildActivity(OneKeyStealthActivity.class).setup().get();
        CompoundButton sw = s.findViewById(R.id.stealth_switch);
        click(s, R.id.stealth_switch);
        waitToast("隐身模式仅限VIP会员");
        assertFalse(sw.isChecked());
        assertEquals("0", api().findCustomerInfo(me).blockingFirst().getData().customerInfo.invisible);
    }

    @Test
    public void teenModeRefusesAMismatchedRetypeAndAWrongClosingPassword() {
        StartPathTest.register("13930003006", "abc123");
        Intent retype = new Intent().putExtra("secret", "1234");
        SettingEnsureTeenSecretActivity again = Robolectric.buildActivity(SettingEnsureTeenSecretActivity.class, retype).setup().get();
        type(again, R.id.verificationCodeInput, "4321");
        click(again, R.id.btn_next);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, teenStatus());

        api().turnOnTeenMode("1234").blockingFirst();
        CloseTeenSecretActivity close = Robolectric.buildActivity(CloseTeenSecretActivity.class).setup().get();
        type(close, R.id.verificationCodeInput, "9999");
        waitToast("密码错误");
        assertFalse(close.isFinishing());
        assertEquals(2, teenStatus());
    }
}
