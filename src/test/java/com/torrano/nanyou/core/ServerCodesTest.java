package com.torrano.nanyou.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.BuyVipBean;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.ExceptionHandler;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.bean.IdNameBean;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The codes that the transformers, ErrorMapper and ExceptionHandler act on, on the server's own answers. */
@RunWith(RobolectricTestRunner.class)
public class ServerCodesTest {

    private static <T> T answer(TestSubscriber<T> s) {
        TestApp.waitUntil("answer", () -> s.valueCount() + s.errorCount() > 0);
        return s.values().get(0);
    }

    private static ApiException failure(TestSubscriber<?> s) {
        TestApp.waitUntil("answer", () -> s.valueCount() + s.errorCount() > 0);
        s.assertNoValues();
        return (ApiException) s.errors().get(0);
    }

    @Test
    public void anUnknownTokenForcesALogout() {
        String id = StartPathTest.register("13970000101", "abc123");
        MsApplication.token = "expired";
        TestSubscriber<FlagBean> logout = RxBus.getInstance().toFlowable(FlagBean.class).test();

        HttpRepository repo = MsApplication.getAppComponent().getHttpRepository();
        assertEquals(505, answer(repo.findCustomer(id).test()).getCode());
        assertTrue(logout.values().get(0).selected);
        assertEquals("", MsApplication.customerId);
        assertEquals("", MsApplication.token);
    }

    @Test
    public void refusalsReachTheCallerWithTheServersCodeAndMessage() {
        StartPathTest.register("13970000102", "abc123");
        ApiService api = MsApplication.getAppComponent().getApiService();
        HttpRepository repo = MsApplication.getAppComponent().getHttpRepository();

        // 10040: the real-name check that MainPresenter makes; the subscriber shows the server's message.
        int[] code = {0};
        repo.getDefaultStatus().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(MsApplication.getContext(), true, false) {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        code[0] = e.getCode();
                    }
                });
        TestApp.waitUntil("the refusal", () -> code[0] != 0);
        assertEquals(10040, code[0]);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        // 5001: VipActivity's purchase with no coins.
        int product = api.getVipProductList().blockingFirst().getData().vipProductList.get(0).id;
        Flowable<HttpResponse<BuyVipBean>> buy = api.buyVip(product);
        ApiException noCoins = failure(buy.compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<BuyVipBean>unwrapResponse()).test());
        assertEquals(5001, noCoins.getCode());
        assertEquals("余额不足，请充值", noCoins.getDisplayMessage());
        assertTrue(MsApplication.isUserLoggedIn());
    }

    @Test
    public void aPhoneCheckAnswerAsksForReVerificationWithItsMessage() {
        // No server answer carries 10030 outside login (nothing bans a user over HTTP): the envelope as Gson reads it.
        HttpResponse<FindCusResultBean> parsed = new Gson().fromJson("{\"code\":10030,\"message\":\"verify your phone\",\"data\":null}",
                new TypeToken<HttpResponse<FindCusResultBean>>() {}.getType());
        TestSubscriber<IdNameBean> verify = RxBus.getInstance().toFlowable(IdNameBean.class).test();

        answer(Flowable.just(parsed).compose(RxTransformers.applyMainThreadWithAuth()).test());
        assertEquals("verify your phone", verify.values().get(0).name);
        assertEquals(0, verify.values().get(0).id);
    }

    @Test
    public void httpStatusesTakeTheBodysCodeOrTheirOwn() {
        MediaType json = MediaType.parse("application/json");
        ApiException withBody = ExceptionHandler.handleException(new HttpException(Response.error(403,
                ResponseBody.create(json, "{\"code\":10002,\"message\":\"under review\"}"))));
        assertEquals(10002, withBody.getCode());
        assertEquals("under review", withBody.getDisplayMessage());

        ApiException zeroCode = ExceptionHandler.handleException(new HttpException(Response.error(500,
                ResponseBody.create(json, "{\"code\":0,\"message\":\"oops\"}"))));
        assertEquals(500, zeroCode.getCode());
        assertEquals("oops", zeroCode.getDisplayMessage());

        ApiException empty = ExceptionHandler.handleException(new HttpException(Response.error(502, ResponseBody.create(json, ""))));
        assertEquals(502, empty.getCode());
        assertEquals("502连接失败，请检查你的网络", empty.getDisplayMessage());

        assertEquals("请求超时", ExceptionHandler.handleException(new HttpException(Response.error(408, ResponseBody.create(json, "x")))).getDisplayMessage());
    }
}
