/*
 * Defines a contract for loading customer lists. The presenter takes type, page number and
 * customer id as strings, and the view gets a loading signal and then a list of CustomerInfoBean.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

import java.util.List;

public interface CustomerListContract {
    interface Presenter extends MvpPresenter<CustomerListContract.View2> {
        /**
         * All three arguments, including the page number, are passed as strings.
         */
        void loadCustomers(String type, String pageNum, String customerId);
    }

    interface View2 extends MvpView {
        void showLoading();

        void showCustomers(List<CustomerInfoBean> data);

    }
}
