package com.torrano.nanyou.ui.base;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings("rawtypes")
public final class BaseFragmentInjectorFactory<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
    private final MembersInjector<? super BaseFragment<T>> supertypeInjector;
    private final Provider<T> presenterProvider;

    public BaseFragmentInjectorFactory(MembersInjector<? super BaseFragment<T>> supertypeInjector, Provider<T> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mPresenter = instance.presenter = presenterProvider.get();
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(
            MembersInjector<? super BaseFragment<T>> supertypeInjector, Provider<T> presenterProvider) {
        return new BaseFragmentInjectorFactory<T>(supertypeInjector, presenterProvider);
    }
}
