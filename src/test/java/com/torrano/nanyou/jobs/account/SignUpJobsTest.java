package com.torrano.nanyou.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.CompleteInfoActivity;
import com.torrano.nanyou.ui.mine.activity.ForgetPwdActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.activity.RegisterActivity;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.jobs.share.HomePromptsJobsTest;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Register, complete the profile, reset a forgotten password: the screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    /** Logged-in users are stored in the app's DB, which outlives a test: leave none behind for the next start. */
    @After
    public void forgetStoredUsers() {
        GreenDaoManager.getInstance().getUserBeanDao().deleteAll();
        MsApplication.updateUser(null);
    }


    static ApiService api() {
        return MsApplication.getAppComponent().getApiService();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Class<? extends Activity> expected) {
        return StartPathTest.next(expected);
    }

    /** Sends the code from a screen's code button and reads the code the server sent to the phone. */
    static String codeFromServer(Activity a, int button, String phone) {
        String before = TestApp.server().lastSmsCode(phone);
        click(a, button);
        TestApp.waitUntil("sms code for " + phone, () -> {
            String c = TestApp.server().lastSmsCode(phone);
            return c != null && !c.equals(before);
        });
        return TestApp.server().lastSmsCode(phone);
    }

    /** The forgotten-password screen of a user registered with old123, the phone and the code that the server sent typed in. */
    static ForgetPwdActivity resetScreen(String phone) {
        StartPathTest.register(phone, "old123");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.edt_phone_num, phone);
        type(forget, R.id.edt_code, codeFromServer(forget, R.id.tv_get_code, phone));
        return forget;
    }

    /** Signs up on RegisterActivity with the code the server sent, up to the CompleteInfoActivity that it opens. */
    static CompleteInfoActivity signUp(String phone, String pwd) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_edt_phone_num, phone);
        type(reg, R.id.register_edt_set_pwd, pwd);
        type(reg, R.id.register_edt_code, codeFromServer(reg, R.id.register_tv_get_code, phone));
        Users.tap(reg.getWindow().getDecorView(), "注册");
        return Robolectric.buildActivity(CompleteInfoActivity.class, next(CompleteInfoActivity.class)).setup().get();
    }

    static void logIn(String phone, String pwd) {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, pwd);
    }

    /** Logs in on the screen as a user does: the form with its 登录 is on the window as the screen opens (no blank
     *  page to scroll past), the phone and the password typed into their fields, then 登录 tapped. */
    public static void logIn(LoginActivity login, String phone, String pwd) {
        Users.idle();
        View button = Users.withText(login.getWindow().getDecorView(), "登录");
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("登录 is below the window", button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
        Users.tapShown(login.findViewById(R.id.edt_phone_num), "the phone field");
        type(login, R.id.edt_phone_num, phone);
        Users.tapShown(login.findViewById(R.id.edt_print_pwd), "the password field");
        type(login, R.id.edt_print_pwd, pwd);
        Users.tap(login.getWindow().getDecorView(), "登录");
    }

    @Test
    public void registerWithTheServersCodeThenCompleteTheProfile() {
        String phone = "13930000401";
        CompleteInfoActivity complete = signUp(phone, "abc123");
        assertEquals(complete.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, api().findCustomerInfo(MsApplication.customerId).blockingFirst().getData().customerInfo.phoneNum);

        ((android.widget.RadioButton) complete.findViewById(R.id.rb_boy)).setChecked(true);
        click(complete, R.id.btn_submit);
        next(MainActivity.class);
        assertEquals("1", api().findCustomerInfo(MsApplication.customerId).blockingFirst().getData().customerInfo.sex);

        // No 保存密码 box is on the sign-up screen: the login screen offers the phone, not the password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, ((TextView) login.findViewById(R.id.edt_phone_num)).getText().toString().replace(" ", ""));
        assertEquals("", ((TextView) login.findViewById(R.id.edt_print_pwd)).getText().toString());
    }

    /** Signing up, resetting the password and logging in send the password in the request's body (POST), not its address. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePasswordGoesInTheBodyOfTheSignUpResetAndLoginRequests() {
        List<String> server = TestApp.serverLines(() -> {
            String phone = "13930000621";
            signUp(phone, "abc123");
            ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
            type(forget, R.id.edt_phone_num, phone);
            type(forget, R.id.edt_code, codeFromServer(forget, R.id.tv_get_code, phone));
            type(forget, R.id.edt_set_pwd, "new456");
            type(forget, R.id.edt_ensure_pwd, "new456");
            Users.tap(forget.getWindow().getDecorView(), "提交");
            TestApp.waitUntil("reset", forget::isFinishing);
            logIn(phone, "new456");
            next(CompleteInfoActivity.class); // the profile is not completed yet
        });
        for (String path : new String[]{"customer/register", "customer/resetPassword", "customer/login"}) {
            assertTrue(path + " is sent as a POST", server.contains("POST /" + path + " -> 0"));
            assertFalse(path + " is sent as a GET", server.stream().anyMatch(line -> line != null && line.startsWith("GET /" + path + " ")));
        }
    }

    /** The profile completed as a girl with an inviter's code: the inviter is recorded, and a later login goes straight to the main screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aGirlWithAnInviteCodeIsRecordedAndLaterLogsInStraightToTheMainScreen() {
        String inviter = Users.signIn("13930000411");
        String url = api().getShareCode().blockingFirst().getData().url;
        String phone = "13930000412";
        CompleteInfoActivity complete = signUp(phone, "abc123");
        ((android.widget.RadioButton) complete.findViewById(R.id.rb_girl)).setChecked(true);
        type(complete, R.id.edt_share_code, url.substring(url.lastIndexOf('/') + 1));
        click(complete, R.id.btn_submit);
        next(MainActivity.class);
        String girl = MsApplication.customerId;
        assertEquals("0", api().findCustomerInfo(girl).blockingFirst().getData().customerInfo.sex);

        logIn(phone, "abc123");
        next(MainActivity.class);
        Users.switchTo(inviter);
        assertTrue(api().getMyInvitedList().blockingFirst().getData().myInvitedList.stream().anyMatch(p -> girl.equals(p.customerId)));
    }

    /** After a phone login and a log-out, the login screen marks the phone as this device's last way in; a password typed there is hidden
     *  until 显示密码 is ticked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoginScreenMarksHowThisDeviceLastLoggedIn() {
        HomePromptsJobsTest.onPhone("l2-phone");
        String phone = "13930000201";
        StartPathTest.register(phone, "abc123");
        logIn(phone, "abc123");
        next(MainActivity.class);
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_logout);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.waitUntil("last-login mark", () -> again.findViewById(R.id.iv_last_login_phone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.iv_last_login_qq).getVisibility());

        EditText pwd = again.findViewById(R.id.edt_print_pwd);
        Users.tapShown(pwd, "the password field");
        pwd.setText("abc123");
        Users.idle();
        assertFalse(pwd.getLayout().getText().toString().contains("abc123"));
        Users.tap(again.getWindow().getDecorView(), "显示密码");
        assertEquals("abc123", pwd.getLayout().getText().toString());
    }

    /** The first digits of the phone pasted into the login screen's phone field and the rest typed after them, then a login. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhonePastedInPartAndTypedOnLogsIn() {
        String phone = "13930000221";
        StartPathTest.register(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText field = login.findViewById(R.id.edt_phone_num);
        Users.tapShown(field, "the phone field");
        ((ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("phone", phone.substring(0, 7)));
        field.onTextContextMenuItem(android.R.id.paste);
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        for (char c : phone.substring(7).toCharArray()) keyboard.commitText(String.valueOf(c), 1);
        assertEquals("139 3000 0221", field.getText().toString());
        Users.tapShown(login.findViewById(R.id.edt_print_pwd), "the password field");
        type(login, R.id.edt_print_pwd, "abc123");
        Users.tap(login.getWindow().getDecorView(), "登录");
        next(MainActivity.class);
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithTheNewOne() {
        String phone = "13930000601";
        ForgetPwdActivity forget = resetScreen(phone);
        type(forget, R.id.edt_set_pwd, "new456");
        type(forget, R.id.edt_ensure_pwd, "new456");
        Users.tap(forget.getWindow().getDecorView(), "提交");
        TestApp.waitUntil("reset", forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api().loginByPassword(phone, FileNameUtils.md5("new456"), 0, "", "", "", "", "1", "m", 2, "", "", 3, "", "", "", "", "")
                .blockingFirst().getCode());
    }
}
