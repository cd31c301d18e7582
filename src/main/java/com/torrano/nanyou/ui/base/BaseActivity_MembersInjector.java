package com.torrano.nanyou.ui.base;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings("rawtypes")
public final class BaseActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseActivity<T>> {
    private final MembersInjector<? super BaseActivity<T>> supertypeInjector;
    private final Provider<T> presenterProvider;

    public BaseActivity_MembersInjector(MembersInjector<? super BaseActivity<T>> supertypeInjector, Provider<T> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BaseActivity<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mPresenter = instance.presenter = presenterProvider.get();
    }

    public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(
            MembersInjector<? super BaseActivity<T>> supertypeInjector, Provider<T> presenterProvider) {
        return new BaseActivity_MembersInjector<T>(supertypeInjector, presenterProvider);
    }
}
