package com.torrano.nanyou.ui.base;

import javax.inject.Inject;

/**
 * A SimpleActivity with an injected presenter, attached to this view after injection and
 * detached on destroy.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements MvpView {
    @Inject
    public T mPresenter;
    public T presenter;

    @Override
    void onInjected() {
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
