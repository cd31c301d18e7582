/*
 * Defines a shop contract for props, food and dress items. The presenter loads items, buys and
 * uses them with a BaseActivity argument, and requests a permission through RxPermissions. The
 * view receives item lists by category, animations, errors as ApiException, info dialogs,
 * lifecycle-style callbacks, channel key data, and exposes its SkinActivity.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.AniBackBean;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.module.bean.DressBean;
import com.torrano.nanyou.module.bean.FoodBean;
import com.torrano.nanyou.module.bean.PropsBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public interface ShopContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadItems(String type);

        /**
         * The buy and use methods all take an item id string plus the calling BaseActivity.
         */
        void buyProp(String id, BaseActivity activity);

        /**
         * The second parameter is a String named like a constant; callers pass the permission name
         * in it.
         */
        void requestPermission(RxPermissions permissions, String WRITE_SETTINGS);

        void loadDress(String userType);

        void useProp(String id, BaseActivity activity);

        void useFood(String id, BaseActivity activity);

        void useDress(String id, BaseActivity activity);
    }

    interface View2 extends MvpView {
        void showLoading();

        void showAniBack(AniBackBean data);

        /**
         * showError and showErrorDialog both take the raw ApiException, which lets the view choose
         * inline or dialog display.
         */
        void showError(ApiException e);

        void showCustomerHome(CustomerHomeBean data);

        void showProps(List<PropsBean> data);

        void showInfo(String message, String okStr, String cancelStr, String title);

        void hideLoading();

        void onAniBackEnd(AniBackBean data);

        void showErrorDialog(ApiException e);

        void showFood(List<FoodBean> foodBeanList);

        void showEmpty();

        void onRefresh();

        void showDress(List<DressBean> data);

        void onFinish();

        /**
         * showProps and showMoreProps take the same list type, giving replace and append paths for
         * paging.
         */
        void showMoreProps(List<PropsBean> propsBeanList);

        void onRetry();

        void onResume2();

        void onPause2();

        void onStop();

        /**
         * Returns an activity object to the presenter instead of passing one in, unlike the buy
         * and use methods.
         */
        SkinActivity getSkinActivity();

        /**
         * Delivers four strings together: channel key, channel name, session number and session
         * token.
         */
        void onChannelKeyLoaded(String channelKey, String channelName, String sessionNo, String sessionToken);

        void onNewWatchNumber();

        void showToys(List<PropsBean> data);

        void showFoods(List<FoodBean> data);

        void showDresses(List<DressBean> data);

        void showHouses(List<PropsBean> data);

        /**
         * showAnimation and showAnimationBack take the same AniBackBean that showAniBack and
         * onAniBackEnd use.
         */
        void showAnimation(AniBackBean data);

        void showAnimationBack(AniBackBean data);
    }
}
