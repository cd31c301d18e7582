/*
 * Fills a CompleteInfoActivity's injected fields. It runs the SimpleActivity injector first, then
 * sets realmHelper from its provider.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteInfoActivityMembersInjector implements MembersInjector<CompleteInfoActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public CompleteInfoActivityMembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<RealmHelper> realmHelperProvider) {
    // These asserts are checked only when Java assertions are enabled. Otherwise a null argument
    // surfaces on first use.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(CompleteInfoActivity instance) {
    // Rejects a null instance with an explicit message before the parent injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so they are already set when
    // realmHelper is assigned.
    parentInjector.injectMembers(instance);
    // get() runs on each injection. Whether instances are shared depends on how the provider is
    // scoped.
    instance.realmHelper = realmHelperProvider.get();
  }

  /**
   * Static factory that simply calls the constructor.
   */
  public static MembersInjector<CompleteInfoActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<RealmHelper> realmHelperProvider) {
    return new CompleteInfoActivityMembersInjector(parentInjector, realmHelperProvider);
  }
}
