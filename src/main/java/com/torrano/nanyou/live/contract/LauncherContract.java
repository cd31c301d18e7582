/*
 * Defines the launch screen contract that WelcomePresenter implements. The presenter starts from
 * onUserLoaded, and the view receives the ad, a countdown per tick, the ad finishing, and
 * navigation to main or login.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.LauncherAdBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

public interface LauncherContract {

    interface Presenter extends MvpPresenter<View2> {
        void start();

        void onUserLoaded(UserBean userBean);

        void stop();
    }

    interface View2 extends MvpView {
        void onAdSkip();

        void showAd(LauncherAdBean data);

        /**
         * WelcomePresenter calls this and onAdFinished from its Timer thread, so implementations
         * receive them off the main thread.
         */
        void updateCountdown(int countdown);

        void navigateToMain();

        void navigateToLogin();

        void onAdFinished();
    }
}
