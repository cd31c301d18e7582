/*
 * Fills the field-injected parts of an ActivityPresenter. injectMembers first lets the
 * BasePresenter injector set the superclass members, then assigns the activity field from
 * activityProvider. ActivityPresenter_Factory calls it right after constructing each presenter.
 */
package com.torrano.nanyou.live;

import android.app.Activity;

import com.torrano.nanyou.live.contract.PhotoContract;
import com.torrano.nanyou.ui.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityPresenter_MembersInjector
    implements MembersInjector<ActivityPresenter> {
  private final MembersInjector<BasePresenter<PhotoContract.View2>> baseInjector;

  private final Provider<Activity> activityProvider;

  public ActivityPresenter_MembersInjector(
      MembersInjector<BasePresenter<PhotoContract.View2>> baseInjector,
      Provider<Activity> activityProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(ActivityPresenter instance) {
    // A null instance is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so the base state is already in
    // place when activity is assigned.
    baseInjector.injectMembers(instance);
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<ActivityPresenter> create(
      MembersInjector<BasePresenter<PhotoContract.View2>> baseInjector,
      Provider<Activity> activityProvider) {
    return new ActivityPresenter_MembersInjector(baseInjector, activityProvider);
  }
}
