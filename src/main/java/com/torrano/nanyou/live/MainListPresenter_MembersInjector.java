/*
 * Fills the field-injected members of an already constructed MainListPresenter: superclass members
 * first through the base injector, then activity from its provider.
 */
package com.torrano.nanyou.live;

import android.app.Activity;

import com.torrano.nanyou.live.contract.RecommendContract;
import com.torrano.nanyou.ui.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainListPresenter_MembersInjector implements MembersInjector<MainListPresenter> {
  private final MembersInjector<BasePresenter<RecommendContract.View2>>
      baseMembersInjector;

  private final Provider<Activity> activityProvider;

  public MainListPresenter_MembersInjector(
      MembersInjector<BasePresenter<RecommendContract.View2>> baseMembersInjector,
      Provider<Activity> activityProvider) {
    // Active only when JVM assertions are enabled; otherwise a null injector or provider fails
    // later, on first use.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<MainListPresenter> create(
      MembersInjector<BasePresenter<RecommendContract.View2>>
          baseMembersInjector,
      Provider<Activity> activityProvider) {
    return new MainListPresenter_MembersInjector(baseMembersInjector, activityProvider);
  }

  @Override
  public void injectMembers(MainListPresenter instance) {
    // A null instance fails at once, before either injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BasePresenter members are injected before the subclass field, so base state is in place when
    // activity is assigned.
    baseMembersInjector.injectMembers(instance);
    instance.activity = activityProvider.get();
  }
}
