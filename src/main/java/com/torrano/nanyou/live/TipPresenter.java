/*
 * Implements the tip contract's presenter on top of BasePresenter. It keeps the HttpRepository
 * passed to its constructor, and its start() does nothing.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.live.contract.TipContract;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.BasePresenter;

import javax.inject.Inject;

public class TipPresenter extends BasePresenter<TipContract.View2> implements TipContract.Presenter {

    private HttpRepository httpApi;

    @Inject
    public TipPresenter(HttpRepository httpApi) {
        this.httpApi = httpApi;
    }

    @Override
    public void start() {

    }
}
