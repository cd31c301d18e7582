/*
 * Builds a CustomerSearchPresenter on request. Each get() or createPresenter() call constructs a
 * new presenter with an HttpRepository taken from the provider. It then hands the presenter to the
 * members injector, so field injection always follows construction.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.http.HttpRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ActivityPresenterFactory implements Factory<CustomerSearchPresenter> {
    private final MembersInjector<CustomerSearchPresenter> membersInjector;
    private final Provider<HttpRepository> httpApiProvider;

    @Override
    public CustomerSearchPresenter get() {
        return createPresenter();
    }

    public ActivityPresenterFactory(
            MembersInjector<CustomerSearchPresenter> membersInjector,
            Provider<HttpRepository> httpApiProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, at createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert httpApiProvider != null;
        this.httpApiProvider = httpApiProvider;
    }

    /**
     * Calls httpApiProvider.get() once per presenter, so whether presenters share a repository
     * depends on the provider's scope.
     */
    public CustomerSearchPresenter createPresenter() {
        CustomerSearchPresenter instance = new CustomerSearchPresenter(
                httpApiProvider.get()
        );
        // Field injection must come after the constructor because it writes into the finished
        // object; skipping it leaves the injected fields, such as activity, null.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CustomerSearchPresenter> create(
            MembersInjector<CustomerSearchPresenter> membersInjector,
            Provider<HttpRepository> httpApiProvider) {
        return new ActivityPresenterFactory(membersInjector, httpApiProvider);
    }
}
