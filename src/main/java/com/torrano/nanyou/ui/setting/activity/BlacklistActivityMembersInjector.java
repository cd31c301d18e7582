/*
 * Dagger members injector for BlacklistActivity. It delegates inherited fields to the
 * SimpleActivity injector, then assigns the HttpRepository from httpManagerProvider to the
 * activity's blacklistApi field. create() builds an injector from the two dependencies.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlacklistActivityMembersInjector implements MembersInjector<BlacklistActivity> {
  private final MembersInjector<SimpleActivity> superMembersInjector;

  private final Provider<HttpRepository> httpManagerProvider;

  public BlacklistActivityMembersInjector(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<HttpRepository> httpManagerProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public void injectMembers(BlacklistActivity instance) {
    // A null instance is rejected with NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // The provider is queried on each injectMembers call; whether the HttpRepository it returns is
    // new or shared is decided where the provider is bound.
    instance.blacklistApi = httpManagerProvider.get();
  }

  public static MembersInjector<BlacklistActivity> create(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<HttpRepository> httpManagerProvider) {
    return new BlacklistActivityMembersInjector(superMembersInjector, httpManagerProvider);
  }
}
