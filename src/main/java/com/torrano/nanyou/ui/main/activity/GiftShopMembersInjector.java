/*
 * Injects GiftShopActivity through Dagger's MembersInjector. It delegates the inherited
 * SimpleActivity members to baseInjector, then assigns realmHelper and apiService from their
 * providers on each call to injectMembers.
 */
package com.torrano.nanyou.ui.main.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GiftShopMembersInjector implements MembersInjector<GiftShopActivity> {
    /**
     * All three dependencies are final and are checked only by Java assert, which is off unless
     * enabled at runtime.
     */
    private final MembersInjector<SimpleActivity> baseInjector;
    private final Provider<RealmHelper> realmHelperProvider;
    private final Provider<HttpRepository> apiServiceProvider;

    public GiftShopMembersInjector(MembersInjector<SimpleActivity> baseInjector,
            Provider<RealmHelper> realmHelperProvider, Provider<HttpRepository> apiServiceProvider) {
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (realmHelperProvider != null);
        this.realmHelperProvider = realmHelperProvider;
        assert (apiServiceProvider != null);
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(GiftShopActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class is injected first. A null instance is rejected above with a
        // NullPointerException before any provider is used.
        baseInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
    instance.apiService = apiServiceProvider.get();

    }

    /**
     * Static factory that simply wraps the constructor. Each call yields a separate injector over
     * the same providers.
     */
    public static MembersInjector<GiftShopActivity> create(MembersInjector<SimpleActivity> baseInjector,
        Provider<RealmHelper> realmHelperProvider, Provider<HttpRepository> apiServiceProvider) {  
        return new GiftShopMembersInjector(baseInjector, realmHelperProvider, apiServiceProvider);
    }
}
