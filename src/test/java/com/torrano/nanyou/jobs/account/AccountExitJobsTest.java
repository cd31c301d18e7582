package com.torrano.nanyou.jobs.account;

import static com.torrano.nanyou.jobs.account.SignUpJobsTest.api;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.click;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.next;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.setting.activity.AccountSafeActivity;
import com.torrano.nanyou.ui.setting.activity.CancelDeregisterActivity;
import com.torrano.nanyou.ui.setting.activity.LogoutActivity;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.util.rx.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log out from the settings (the stored session is cleared and MainActivity is told to open login); ask to delete the account and withdraw the request. */
@RunWith(RobolectricTestRunner.class)
public class AccountExitJobsTest {

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }


    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutFromTheSettingsReturnsToLogin() {
        String phone = "13930001001";
        StartPathTest.register(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone_num, phone);
        type(login, R.id.edt_print_pwd, "abc123");
        click(login, R.id.tv_login_phone);
        next(MainActivity.class);
        String id = MsApplication.customerId;
        assertEquals(MsApplication.token, GreenDaoManager.getInstance().findUserBean(id).token);
        List<FlagBean> posted = new ArrayList<>();
        Disposable watch = RxBus.getInstance().toFlowable(FlagBean.class).subscribe(posted::add); // what MainActivity listens to

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        watch.dispose();
        assertTrue(settings.isFinishing());
        assertTrue(posted.size() == 1 && posted.get(0).selected);
        assertFalse(MsApplication.isUserLoggedIn());
        assertEquals("", GreenDaoManager.getInstance().findUserBean(id).token);
    }

    @Test
    public void askToDeleteTheAccountThenWithdrawTheRequest() {
        StartPathTest.register("13930001101", "abc123");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        com.torrano.nanyou.jobs.home.Users.tap(safe.getWindow().getDecorView(), "注销账号");
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, next(LogoutActivity.class)).setup().get();
        click(logout, R.id.btn_ensure_logout);
        confirm();
        Intent toCancel = next(CancelDeregisterActivity.class);
        assertTrue(api().getDeregisterStatus().blockingFirst().getData().haveAppliedReregistered);

        CancelDeregisterActivity cancel = Robolectric.buildActivity(CancelDeregisterActivity.class, toCancel).setup().get();
        TextView msg = cancel.findViewById(R.id.tv_msg);
        TestApp.waitUntil("pending message", () -> msg.getText().length() > 0);
        click(cancel, R.id.btn_cancel);
        confirm();
        next(MainActivity.class);
        assertEquals("取消注销账号成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(api().getDeregisterStatus().blockingFirst().getData().haveAppliedReregistered);
    }
}
