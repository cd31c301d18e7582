/*
 * Fills a GiftOrSendReceiveActivity's injected fields using Dagger's MembersInjector contract. It
 * first runs the SimpleActivity injector for the inherited members, then sets realmHelper and
 * apiService from their providers. create is the static factory callers use in place of the
 * constructor.
 */
package com.torrano.nanyou.ui.main.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GiftOrSendReceiveMembersInjector implements MembersInjector<GiftOrSendReceiveActivity> {
    /**
     * Handles members declared on SimpleActivity, so fields defined on the base class are injected
     * by this one delegate.
     */
    private final MembersInjector<SimpleActivity> baseInjector;
    private final Provider<RealmHelper> realmHelperProvider;
    private final Provider<HttpRepository> apiServiceProvider;

    public GiftOrSendReceiveMembersInjector(MembersInjector<SimpleActivity> baseInjector,
            Provider<RealmHelper> realmHelperProvider, Provider<HttpRepository> apiServiceProvider) {
        // Java assert checks run only when assertions are enabled, so a null provider normally
        // passes and fails later inside injectMembers.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (realmHelperProvider != null);
        this.realmHelperProvider = realmHelperProvider;
        assert (apiServiceProvider != null);
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(GiftOrSendReceiveActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members are injected before this class's fields. A null instance never reaches this
        // line, because of the explicit check above.
        baseInjector.injectMembers(instance);
    // Each injection calls get() again. Whether two activities share one RealmHelper or
    // HttpRepository depends on how the providers are scoped.
    instance.realmHelper = realmHelperProvider.get();
    instance.apiService = apiServiceProvider.get();

    }

    /**
     * Returns a new injector on every call. It takes the same arguments as the constructor.
     */
    public static MembersInjector<GiftOrSendReceiveActivity> create(MembersInjector<SimpleActivity> baseInjector,
        Provider<RealmHelper> realmHelperProvider, Provider<HttpRepository> apiServiceProvider) {  
        return new GiftOrSendReceiveMembersInjector(baseInjector, realmHelperProvider, apiServiceProvider);
    }
}
