/*
 * Dagger members injector for VerificationPhoneActivity: injectMembers hands the instance to the
 * SimpleActivity injector first, then sets realmHelper from its provider. Base-class fields are
 * therefore in place before the subclass field. create is a static factory for the same
 * constructor.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationPhoneActivity_MembersInjector implements MembersInjector<VerificationPhoneActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;
  private final Provider<RealmHelper> realmHelperProvider;

  public VerificationPhoneActivity_MembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<RealmHelper> realmHelperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is kept and
    // injectMembers fails later with a NullPointerException.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(VerificationPhoneActivity instance) {
    // A null activity is rejected before any injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each injection makes a new get call, so sharing one RealmHelper depends on the provider's
    // scope.
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<VerificationPhoneActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<RealmHelper> realmHelperProvider) {
    return new VerificationPhoneActivity_MembersInjector(parentInjector, realmHelperProvider);
  }
}
