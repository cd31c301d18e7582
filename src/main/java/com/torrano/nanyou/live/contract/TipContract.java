/*
 * Defines a minimal tip contract: a presenter with start(), and a view told when a tip is shown,
 * hidden or dismissed.
 */
package com.torrano.nanyou.live.contract;

import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

public interface TipContract {
    interface Presenter extends MvpPresenter<TipContract.View2> {
        void start();
    }

    interface View2 extends MvpView {
        void onTipShown();

        void onTipHidden();

        void onTipDismiss();
    }
}
