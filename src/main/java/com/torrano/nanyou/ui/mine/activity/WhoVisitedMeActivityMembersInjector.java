/*
 * Fills a WhoVisitedMeActivity's injected members. It first injects everything its SimpleActivity
 * base needs through baseInjector, then sets visitorApi from the HttpRepository provider. create
 * is a factory that returns a new injector over the given dependencies.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhoVisitedMeActivityMembersInjector implements MembersInjector<WhoVisitedMeActivity> {
    private final MembersInjector<SimpleActivity> baseInjector;
    private final Provider<HttpRepository> httpApiProvider;

    public WhoVisitedMeActivityMembersInjector(MembersInjector<SimpleActivity> baseInjector, Provider<HttpRepository> httpApiProvider) {
        // These asserts run only when Java assertions are enabled; with them off, a null argument
        // is stored and fails later at injection.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert httpApiProvider != null;
        this.httpApiProvider = httpApiProvider;
    }

    @Override
    public void injectMembers(WhoVisitedMeActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(WhoVisitedMeActivity instance) {
        // A null instance is rejected here, so injectMembers, which delegates to this method,
        // fails the same way.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members go in first, so base-class setup is in place before the subclass field is
        // set.
        baseInjector.injectMembers(instance);
        // Each injection calls get() once; whether repeated calls return the same HttpRepository
        // depends on the provider's scope.
        instance.visitorApi = httpApiProvider.get();
    }

    public static MembersInjector<WhoVisitedMeActivity> create(MembersInjector<SimpleActivity> baseInjector, Provider<HttpRepository> httpApiProvider) {
        return new WhoVisitedMeActivityMembersInjector(baseInjector, httpApiProvider);
    }
}
