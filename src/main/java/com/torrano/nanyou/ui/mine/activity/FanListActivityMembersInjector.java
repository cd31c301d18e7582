/*
 * Fills a FanListActivity's dependencies for Dagger: injectMembers first runs the SimpleActivity
 * injector on the same instance, then sets apiService from the HttpRepository provider, so base
 * class fields are ready before the subclass one.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

public final class FanListActivityMembersInjector implements dagger.MembersInjector<FanListActivity> {
  private final dagger.MembersInjector<SimpleActivity> baseInjector;

  private final Provider<HttpRepository> httpProvider;

  public FanListActivityMembersInjector(dagger.MembersInjector<SimpleActivity> baseInjector, Provider<HttpRepository> httpProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and fails on the first injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  @Override
  public void injectMembers(FanListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.apiService = httpProvider.get();
  }

  public static dagger.MembersInjector<FanListActivity> create(
      dagger.MembersInjector<SimpleActivity> baseInjector, Provider<HttpRepository> httpProvider) {
    return new FanListActivityMembersInjector(baseInjector, httpProvider);
  }
}
