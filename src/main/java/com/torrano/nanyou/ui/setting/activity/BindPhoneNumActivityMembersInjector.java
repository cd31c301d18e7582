/*
 * Dagger members injector for BindPhoneNumActivity. injectMembers first lets the SimpleActivity
 * injector fill inherited fields, then sets realmHelper from its provider. create() is the static
 * factory that takes the two dependencies.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneNumActivityMembersInjector implements MembersInjector<BindPhoneNumActivity> {
  private final MembersInjector<SimpleActivity> superMembersInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public BindPhoneNumActivityMembersInjector(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null is stored without
    // complaint.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(BindPhoneNumActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns a new or a shared RealmHelper depends
    // on how the provider is bound.
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<BindPhoneNumActivity> create(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new BindPhoneNumActivityMembersInjector(superMembersInjector, realmHelperProvider);
  }
}
