package com.torrano.nanyou.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import io.reactivex.subscribers.TestSubscriber;

/** The start's own core: settings, graph, database and stored user lead to a call the server answers as that user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theStartCallsTheSetServerAsTheStoredUser() {
        String id = StartPathTest.register("13970000001", "abc123");
        UserBean user = MsApplication.userBean; // stored as the login stores it
        user.customerId = id;
        user.token = MsApplication.token;
        user.phoneNum = "13970000001";
        user.updateTime = new Date().getTime();
        GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(user);
        MsApplication.customerId = "";
        MsApplication.token = "";

        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(MsApplication.baseUrl, MsApplication.baseUrl.startsWith("http://127.0.0.1:"));
        TestSubscriber<HttpResponse<FindCusResultBean>> answer =
                MsApplication.getAppComponent().getHttpRepository().findCustomer(id).test();
        TestApp.waitUntil("own profile", () -> answer.valueCount() + answer.errorCount() > 0);
        assertEquals(answer.values().get(0).getMessage(), 0, answer.values().get(0).getCode());
        assertEquals(id, answer.values().get(0).getData().customerInfo.customerId);
    }
}
