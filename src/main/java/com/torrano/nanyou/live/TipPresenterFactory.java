/*
 * Creates TipPresenter instances. Each get() or createPresenter() call builds a new presenter
 * around an HttpRepository from the provider, then runs the members injector on it before
 * returning it.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.http.HttpRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TipPresenterFactory implements Factory<TipPresenter> {
    private final MembersInjector<TipPresenter> membersInjector;
    private final Provider<HttpRepository> httpApiProvider;

    @Override
    public TipPresenter get() {
        return createPresenter();
    }

    public TipPresenterFactory(
            MembersInjector<TipPresenter> membersInjector, Provider<HttpRepository> httpApiProvider) {
        // Checked only when assertions are enabled; without them a null provider is stored and
        // fails on first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert httpApiProvider != null;
        this.httpApiProvider = httpApiProvider;
    }

    public TipPresenter createPresenter() {
        TipPresenter instance = new TipPresenter(httpApiProvider.get());
        // Runs after construction so that any field injection declared on the presenter or its
        // BasePresenter superclass happens before callers see it.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TipPresenter> create(
            MembersInjector<TipPresenter> membersInjector, Provider<HttpRepository> httpApiProvider) {
        return new TipPresenterFactory(membersInjector, httpApiProvider);
    }
}
