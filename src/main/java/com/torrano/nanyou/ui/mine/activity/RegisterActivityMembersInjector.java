/*
 * Dagger members injector for RegisterActivity. The inherited SimpleActivity members are injected
 * first, then realmHelper is set from the provider's get(). The create factory and the constructor
 * take the same two arguments.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivityMembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object instance) {
    injectActivity((RegisterActivity) instance);
  }

  private final MembersInjector<SimpleActivity> superInjector;
  private final Provider<RealmHelper> realmHelperProvider;

  public RegisterActivityMembersInjector(
      MembersInjector<SimpleActivity> superInjector, Provider<RealmHelper> httpProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert httpProvider != null;
    this.realmHelperProvider = httpProvider;
  }

  public void injectActivity(RegisterActivity instance) {
    // A null activity is rejected explicitly, so the failure message names the cause rather than
    // surfacing as a NullPointerException inside superInjector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<SimpleActivity> superInjector, Provider<RealmHelper> httpProvider) {
    return new RegisterActivityMembersInjector(superInjector, httpProvider);
  }
}
