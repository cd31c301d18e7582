/*
 * Defines the startup contract. The presenter starts, handles the result of a permission request
 * made through RxPermissions, checks for updates and cleans up in onDestroy. The view receives
 * permission data, init data and its home pop-up config, teen status, a token to save, update
 * info, login failures and messages.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.CustomerPermissionBean;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.TeenStatusBean;
import com.torrano.nanyou.module.bean.TokenBean;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface StartupContract {
    interface Presenter extends MvpPresenter<StartupContract.View2> {
        void start();

        /**
         * Gets both the RxPermissions instance and the granted flag, so the presenter can request
         * again through the same object.
         */
        void onPermissionResult(RxPermissions rxPermissions, boolean granted);

        void checkUpdate();

        void onDestroy();
    }

    interface View2 extends MvpView {

        void showPermission(CustomerPermissionBean data);

        void showHomePopUp(InitBean.HomePopUpConfigBean data);

        /**
         * showInit and onInitLoaded both take InitBean, while showHomePopUp takes only the nested
         * home pop-up config.
         */
        void showInit(InitBean data);

        void showError(String message);

        void showTeenStatus(TeenStatusBean data);

        void saveToken(TokenBean data);

        void showUpdate(UpdateBean data);

        void onInitLoaded(InitBean data);

        void onLoginFail(String message);

        void showMessage(String message);

    }
}
