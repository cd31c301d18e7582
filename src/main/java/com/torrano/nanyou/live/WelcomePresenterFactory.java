/*
 * Creates WelcomePresenter instances. Each get() or createPresenter() call constructs a presenter
 * with an HttpRepository from the provider, then runs the members injector so realmHelper and
 * activity are set before it is returned.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.http.HttpRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
    private final MembersInjector<WelcomePresenter> membersInjector;
    private final Provider<HttpRepository> httpApiProvider;

    @Override
    public WelcomePresenter get() {
        return createPresenter();
    }

    public WelcomePresenterFactory(
            MembersInjector<WelcomePresenter> membersInjector,
            Provider<HttpRepository> httpApiProvider) {
        // These null checks depend on assertions being enabled at runtime; otherwise a null
        // provider fails only when a presenter is first created.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert httpApiProvider != null;
        this.httpApiProvider = httpApiProvider;
    }

    /**
     * Every call builds a fresh presenter, and with it a fresh Timer, so its countdown state is
     * not shared with earlier instances.
     */
    public WelcomePresenter createPresenter() {
        WelcomePresenter instance = new WelcomePresenter(
                httpApiProvider.get()
        );
        // Must follow construction, because WelcomePresenter reads activity and realmHelper only
        // after they are injected here.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WelcomePresenter> create(
            MembersInjector<WelcomePresenter> membersInjector,
            Provider<HttpRepository> httpApiProvider) {
        return new WelcomePresenterFactory(membersInjector, httpApiProvider);
    }
}
