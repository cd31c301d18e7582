/*
 * Fills WelcomePresenter's injected fields after construction. It first runs the
 * BasePresenter<LauncherContract.View2> injector, then assigns activity and realmHelper from their
 * providers. The static create method and the constructor take the same three dependencies, and
 * each is asserted non-null.
 */
package com.torrano.nanyou.live;

import android.app.Activity;

import com.torrano.nanyou.live.contract.LauncherContract;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WelcomePresenterMembersInjector implements MembersInjector<WelcomePresenter> {
    private final MembersInjector<BasePresenter<LauncherContract.View2>> membersInjector;
    private final Provider<Activity> activityProvider;
    /**
     * Supplies the realmHelper field, the one field WelcomePresenter injects beyond what
     * ActivityPresenterMembersInjector handles for its own presenter.
     */
    private final Provider<RealmHelper> realmHelperProvider;

    @Override
    public void injectMembers(WelcomePresenter instance) {
        injectPresenter(instance);
    }

    public WelcomePresenterMembersInjector(
            MembersInjector<BasePresenter<LauncherContract.View2>> membersInjector,
            Provider<Activity> activityProvider,
            Provider<RealmHelper> realmHelperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert realmHelperProvider != null;
        this.realmHelperProvider = realmHelperProvider;
    }

    public void injectPresenter(WelcomePresenter instance) {
        // Fails fast with a message rather than letting the base injector or the field writes hit
        // a null reference.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected first, so BasePresenter state is in place before the
        // subclass fields are written.
        membersInjector.injectMembers(instance);
        // Each provider is called once per injection, and the results are written straight into
        // the presenter's package-visible fields.
        instance.activity = activityProvider.get();
        instance.realmHelper = realmHelperProvider.get();
    }

    public static MembersInjector<WelcomePresenter> create(
            MembersInjector<BasePresenter<LauncherContract.View2>> membersInjector,
            Provider<Activity> activityProvider,
            Provider<RealmHelper> realmHelperProvider) {
        return new WelcomePresenterMembersInjector(
                membersInjector, activityProvider, realmHelperProvider);
    }
}
