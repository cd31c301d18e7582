package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.ApplyGoddessBean;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.VideoFeeBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

/**
 * Presenter and view pair for the goddess application page.
 */
public interface GoddessContract {
    interface Presenter extends MvpPresenter<GoddessContract.View2> {
        void start();

        /**
         * loadPage is keyed by customerId; applyFor sets the video price. The view receives the
         * customer, the video fee and the apply result through separate callbacks.
         */
        void loadPage(String customerId);

        void applyFor(String price);
    }

    interface View2 extends MvpView {
        void showLoading();

        void showApplyResult(ApplyGoddessBean data);

        void showCustomer(FindCusResultBean data);

        void showVideoFee(HttpResponse<VideoFeeBean> response);

        void showMessage(String message);

        void hideLoading();
    }
}
