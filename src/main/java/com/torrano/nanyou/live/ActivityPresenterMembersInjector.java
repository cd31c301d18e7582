/*
 * Fills the injected fields of a CustomerSearchPresenter after it is constructed. It first runs
 * the base-presenter injector for the BasePresenter<GoddessContract.View2> fields, then sets the
 * presenter's activity field from a provider.
 */
package com.torrano.nanyou.live;

import android.app.Activity;

import com.torrano.nanyou.live.contract.GoddessContract;
import com.torrano.nanyou.ui.base.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ActivityPresenterMembersInjector implements MembersInjector<CustomerSearchPresenter> {
    /**
     * Handles the fields declared on the BasePresenter superclass, so they are set the same way
     * for every subclass injector that uses it.
     */
    private final MembersInjector<BasePresenter<GoddessContract.View2>> membersInjector;
    private final Provider<Activity> activityProvider;

    @Override
    public void injectMembers(CustomerSearchPresenter instance) {
        injectPresenter(instance);
    }

    public ActivityPresenterMembersInjector(
            MembersInjector<BasePresenter<GoddessContract.View2>> membersInjector,
            Provider<Activity> activityProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public void injectPresenter(CustomerSearchPresenter instance) {
        // A null instance is rejected before any provider is touched, so a null presenter never
        // reaches the base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields are filled before the subclass field, which keeps the
        // superclass-first order across the hierarchy.
        membersInjector.injectMembers(instance);
        // The provider is queried on each injection, and the result is stored straight into the
        // presenter's activity field.
        instance.activity = activityProvider.get();
    }

    public static MembersInjector<CustomerSearchPresenter> create(
            MembersInjector<BasePresenter<GoddessContract.View2>> membersInjector,
            Provider<Activity> activityProvider) {
        return new ActivityPresenterMembersInjector(membersInjector, activityProvider);
    }
}
