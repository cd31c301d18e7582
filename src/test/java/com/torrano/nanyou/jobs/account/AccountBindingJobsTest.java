package com.torrano.nanyou.jobs.account;

import static com.torrano.nanyou.jobs.account.SignUpJobsTest.api;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.click;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.codeFromServer;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.next;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.jobs.share.HomePromptsJobsTest;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.CompleteInfoActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.activity.LoginBindPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.UnbindActivity;
import com.torrano.nanyou.ui.setting.activity.AccountSecurityActivity;
import com.torrano.nanyou.ui.setting.bean.AccountBindInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Log in with QQ and bind a phone; bind and unbind a third-party account (QQ) in account security. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingJobsTest {

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }


    static String bound(String type) {
        for (AccountBindInfo i : api().getAccountBindingInfo(MsApplication.customerId).blockingFirst().getData())
            if (type.equals(i.accountType)) return i.isBinding;
        return null;
    }

    @Test
    public void qqLoginWithoutAPhoneBindsOneAndSignsUp() {
        String phone = "13930000301";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_qq);
        Intent toBind = next(LoginBindPhoneActivity.class);

        LoginBindPhoneActivity bind = Robolectric.buildActivity(LoginBindPhoneActivity.class, toBind).setup().get();
        type(bind, R.id.bind_edt_phone_num, phone);
        type(bind, R.id.bind_edt_set_pwd, "abc123");
        type(bind, R.id.bind_edt_code, codeFromServer(bind, R.id.bind_tv_get_code, phone));
        com.torrano.nanyou.jobs.home.Users.tap(bind.getWindow().getDecorView(), "绑定");
        next(CompleteInfoActivity.class);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", bound("qq"));
        assertEquals(phone, api().findCustomerInfo(MsApplication.customerId).blockingFirst().getData().customerInfo.phoneNum);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bindQqThenUnbindItWithAnSmsCode() {
        String phone = "13930001301";
        HomePromptsJobsTest.onPhone("l13-phone"); // a QQ account of its own, not the one that the QQ login case signs up with
        StartPathTest.register(phone, "abc123");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView mobile = security.findViewById(R.id.tv_mobile);
        TestApp.waitUntil("binding list", () -> phone.equals(mobile.getText().toString()));
        // the 去绑定 in the row that reads QQ
        View qqRow = (View) Users.withText(security.getWindow().getDecorView(), "QQ").getParent();
        Users.tap(qqRow, "去绑定");
        TestApp.waitUntil("qq bound", () -> security.getString(R.string.change_bind).contentEquals(((TextView) security.findViewById(R.id.tv_bind_qq)).getText()));
        assertEquals("1", bound("qq"));

        Users.tap(qqRow, security.getString(R.string.change_bind));
        Intent toUnbind = next(UnbindActivity.class);
        UnbindActivity unbind = Robolectric.buildActivity(UnbindActivity.class, toUnbind).setup().get();
        type(unbind, R.id.bind_edt_code, codeFromServer(unbind, R.id.bind_tv_get_code, phone));
        click(unbind, R.id.tv_unbind_phone);
        TestApp.waitUntil("unbound", () -> "解绑成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", bound("qq"));
        Users.tap(security.getWindow().getDecorView(), "返回");
        assertTrue(security.isFinishing());
    }
}
