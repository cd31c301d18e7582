/*
 * Defines a recommendation list contract. The presenter offers loadMore and refresh, and the view
 * gets a HomeListBean to show, append or refresh, plus raw HttpResponse<Object> results.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

public interface RecommendContract {
    interface Presenter extends MvpPresenter<RecommendContract.View2> {
        void loadMore();

        void refresh();
    }

    interface View2 extends MvpView {
        void showHomeList(HomeListBean data);

        /**
         * Unlike the list callbacks, this receives the whole response wrapper with an untyped
         * payload.
         */
        void showResponse(HttpResponse<Object> objectHttpResponse);

        void appendList(HomeListBean result);

        void refreshList(HomeListBean result);
    }
}
