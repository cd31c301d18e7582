/*
 * Drives the launch screen. onUserLoaded requests a launch ad; a non-null ad turns skipping off
 * and starts a once-per-second Timer countdown from its showTime. After the ad result, or after
 * the ad request fails, loadUserInfo reads the latest stored user. A missing user, an empty
 * customerId or an empty token sends the view to login; otherwise the customer is fetched and the
 * view goes to main or login. skippable and countdown are shared between the Rx callbacks and the
 * Timer thread, which is why they are volatile.
 */
package com.torrano.nanyou.live;

import android.app.Activity;
import android.text.TextUtils;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.live.contract.LauncherContract;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.LauncherAdBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class WelcomePresenter extends BasePresenter<LauncherContract.View2> implements LauncherContract.Presenter {

    public static final String TAG = "WelcomePresenter";
    public HttpRepository httpApi;
    @Inject
    RealmHelper realmHelper;
    @Inject
    public Activity activity;
    /**
     * Starts true so the screen can be skipped before any ad arrives. It is false only while an ad
     * countdown runs, and goes back to true when the countdown reaches zero or setSkippable(true)
     * is called.
     */
    private volatile boolean skippable = true;
    /**
     * The initial value of 3 is overwritten by the ad's showTime before the countdown starts.
     */
    private volatile int countdown = 3;

    /**
     * Every presenter owns one Timer. Once it is cancelled, java.util.Timer rejects further
     * schedule calls with IllegalStateException, so the countdown can start at most once and not
     * after stopCountdown or setSkippable(true).
     */
    Timer timer = new Timer();

    @Inject
    public WelcomePresenter(HttpRepository httpApi) {
        this.httpApi = httpApi;
    }

    /**
     * The user argument is not read; loading the ad is the only step, and user data comes later
     * from local storage in loadUserInfo.
     */
    @Override
    public void onUserLoaded(UserBean user) {
        loadLaunchAd();
    }

    private void loadLaunchAd() {
        // The ad request goes through the application component's API service rather than the
        // injected httpApi. It passes through the main-thread-with-auth transformer before the
        // response is unwrapped.
        addSubscription(MsApplication.getAppComponent().getApiService().getLaunchPage()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<LauncherAdBean>() {

                    @Override
                    public void onNext(LauncherAdBean launcherAdBean) {
                        showLaunchAd(launcherAdBean);
                    }

                    public void showLaunchAd(LauncherAdBean launchAdResultBean) {
                        // A null ad skips the countdown and the showAd call, but loadUserInfo
                        // below still runs.
                        if (launchAdResultBean != null) {
                            skippable = false;
                            countdown = launchAdResultBean.showTime;
                            // Runs with no delay, then every 1000 ms, on the Timer thread. With
                            // showTime 3, the ticks at 0 s, 1 s and 2 s report 2, 1 and 0; at 3 s
                            // countdown is 0, so skippable becomes true and onAdFinished fires.
                            // The view callbacks arrive off the main thread.
                            timer.schedule(new TimerTask() {
                                                                              @Override
                                                                              public void run() {
                                                                                  if (countdown <= 0) {
                                                                                      skippable = true;
                                                                                      view.onAdFinished();
                                                                                      // Cancels only this task; the Timer itself stays
                                                                                      // usable until timer.cancel() is called.
                                                                                      this.cancel();
                                                                                      return;
                                                                                  }
                                                                                  countdown--;
                                                                                  view.updateCountdown(countdown);
                                                                              }
                                                                          }, 0,
                                    1000);
                            view.showAd(launchAdResultBean);
                        }
                        // Starts right away without waiting for the countdown, so the customer
                        // lookup runs while the ad is on screen.
                        loadUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed ad request still continues to the user check, so the launch
                        // flow does not stop on an ad error.
                        loadUserInfo();
                    }
                }));
    }

    public boolean isSkippable() {
        return skippable;
    }

    /**
     * Setting true cancels the whole Timer, which stops any running countdown; setting false only
     * changes the flag.
     */
    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
        if (skippable) {
            timer.cancel();
        }
    }

    private void loadUserInfo() {
        // 查询本地 userToken customerId
        UserBean userBean = GreenDaoManager.getInstance().findLatestUserBean();
        DebugLog.logTagged(TAG, "realmCustomBean = " + userBean);
        // TextUtils.isEmpty treats both null and "" as empty. Any one of the three conditions
        // sends the view to login without a network call.
        if (userBean == null || TextUtils.isEmpty(userBean.customerId) || TextUtils.isEmpty(MsApplication.token)) {
            DebugLog.logPretty("customerId为空");
            view.navigateToLogin();
        } else {
            // The application-wide user is updated before the customer request, so it holds the
            // stored user even if that request fails.
            MsApplication.updateUser(userBean);
            String customerId = userBean.customerId;
            // The customer lookup is keyed by the stored customerId and resubscribes through
            // RetryWithDelay(1, 800) before the response is unwrapped.
            addSubscription(httpApi.findCustomer(customerId)
                    .retryWhen(new RetryWithDelay(1, 800))
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<FindCusResultBean>() {

                        @Override
                        public void onNext(FindCusResultBean findCusResultBean) {
                            showCustomer(findCusResultBean);
                        }

                        public void showCustomer(FindCusResultBean customerResultBean) {
                            // Only a non-null customer updates the app-wide customer info and
                            // opens the main screen; null shows a re-login toast and opens login.
                            if (customerResultBean != null) {
                                MsApplication.updateCustomerInfo(customerResultBean);
                                view.navigateToMain();
                            } else {
                                ToastUtils.showLongToast("请重新登录.");
                                view.navigateToLogin();
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            view.navigateToLogin();

                        }
                    }));

        }
    }

    /**
     * Cancels the Timer but leaves skippable unchanged, so stopping mid-countdown keeps it false.
     */
    public void stopCountdown() {
        timer.cancel();
    }

    /**
     * Both lifecycle hooks are empty; the flow only begins when onUserLoaded is called.
     */
    @Override
    public void start() {
    }
    @Override
    public void stop() {
    }

}
