/*
 * Dagger members injector for ChangePhoneActivity. The SimpleActivity injector fills inherited
 * fields first, then realmHelper is taken from its provider. create() is a static factory that
 * returns a new injector for the two given dependencies.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneActivityMembersInjector implements MembersInjector<ChangePhoneActivity> {
  private final MembersInjector<SimpleActivity> superMembersInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public ChangePhoneActivityMembersInjector(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<RealmHelper> realmHelperProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails
    // later in injectMembers.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    // Rejects null before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<ChangePhoneActivity> create(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new ChangePhoneActivityMembersInjector(superMembersInjector, realmHelperProvider);
  }
}
