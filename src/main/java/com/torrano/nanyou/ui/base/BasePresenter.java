package com.torrano.nanyou.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V view;
    protected V mView;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = mView = view;
    }

    @Override
    public void detachView() {
        view = mView = null;
        mCompositeDisposable.clear();
    }

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscribe(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addSubscribe(disposable);
    }
}
