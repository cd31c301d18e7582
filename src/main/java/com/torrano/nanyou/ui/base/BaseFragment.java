package com.torrano.nanyou.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements MvpView {
    @Inject
    public T mPresenter;
    public T presenter;
    public SkinActivity mContext, context, mActivity;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mContext = context = mActivity = (SkinActivity) ctx;
    }

    @Override
    void onInjected() {
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
