/*
 * Defines the home screen contract. The presenter supports initial load, refresh, load-more and
 * release, and the view can replace or append HomeListBean lists, show banners, and toggle refresh
 * and load-more controls.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.BannerListBean;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

import java.util.List;

/**
 * 文件描述：MVP contract
 */
public interface HomeContract {
    interface Presenter extends MvpPresenter<View2> {
        void loadData();

        void refresh();

        void loadMore();

        void release();
    }

    interface View2 extends MvpView {
        void showLoading();

        /**
         * showHomeList replaces the list and appendHomeList adds to it; this split lets refresh
         * and loadMore update the list differently.
         */
        void showHomeList(List<HomeListBean> data);

        /**
         * The two booleans are kept apart so the refresh indicator can stop while refreshing stays
         * enabled or becomes disabled.
         */
        void setRefreshing(boolean refreshing, boolean enabled);

        void hideLoading();

        void appendHomeList(List<HomeListBean> data);

        void setLoadMoreEnabled(boolean isAddMore, boolean enabled);
        void showBanners(List<BannerListBean.BannerBean> bannerList);
    }
}
