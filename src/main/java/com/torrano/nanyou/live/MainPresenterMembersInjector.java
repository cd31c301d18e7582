/*
 * Fills the field-injected members of a MainPresenter: the BasePresenter members first, through
 * the base injector, then the activity field from its provider. A null instance is rejected with a
 * NullPointerException before anything is injected. The provider is asked for the activity on each
 * injection, so each presenter receives whatever it supplies at that moment.
 */
package com.torrano.nanyou.live;

import android.app.Activity;

import com.torrano.nanyou.live.contract.StartupContract;
import com.torrano.nanyou.ui.base.BasePresenter;

import javax.inject.Provider;

public final class MainPresenterMembersInjector implements dagger.MembersInjector<MainPresenter> {
  private final dagger.MembersInjector<BasePresenter<StartupContract.View2>> baseMembersInjector;
  private final Provider<Activity> activityProvider;

  public MainPresenterMembersInjector(
      dagger.MembersInjector<BasePresenter<StartupContract.View2>> baseMembersInjector,
      Provider<Activity> activityProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.activity = activityProvider.get();
  }

  public static dagger.MembersInjector<MainPresenter> create(
      dagger.MembersInjector<BasePresenter<StartupContract.View2>> baseMembersInjector,
      Provider<Activity> activityProvider) {
    return new MainPresenterMembersInjector(baseMembersInjector, activityProvider);
  }
}
