/*
 * Builds VideoPresenter instances for Dagger: each get() or create() call constructs a new
 * presenter from the HTTP repository and Realm helper providers, then runs the members injector on
 * it before returning it. The static create method wraps the three collaborators into a factory,
 * and the constructor's asserts reject null collaborators only when JVM assertions are enabled.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallPresenterFactory implements Factory<VideoPresenter> {
    private final MembersInjector<VideoPresenter> membersInjector;
    private final Provider<HttpRepository> apiServiceProvider;
    private final Provider<RealmHelper> realmHelperProvider;

    public CallPresenterFactory(
            MembersInjector<VideoPresenter> membersInjector,
            Provider<HttpRepository> apiServiceProvider,
            Provider<RealmHelper> realmHelperProvider){
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert realmHelperProvider != null;
        this.realmHelperProvider = realmHelperProvider;
    }

    @Override
    public VideoPresenter get() {
        return create();
    }

    public VideoPresenter create() {
        // Nothing is cached, so every call pulls fresh values from both providers and returns a
        // distinct presenter, with members injected after construction.
        VideoPresenter presenter = new VideoPresenter(apiServiceProvider.get(),realmHelperProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<VideoPresenter> create(
            MembersInjector<VideoPresenter> membersInjector,
            Provider<HttpRepository> apiServiceProvider,
            Provider<RealmHelper> realmHelperProvider) {
        return new CallPresenterFactory(membersInjector,apiServiceProvider,realmHelperProvider);
    }
}
