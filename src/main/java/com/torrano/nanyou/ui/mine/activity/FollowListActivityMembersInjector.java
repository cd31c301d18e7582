/*
 * Supplies a FollowListActivity's injected fields for Dagger by delegating to the SimpleActivity
 * injector first and then assigning apiService from httpProvider; create is the static factory
 * that builds it from the same two arguments.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

public final class FollowListActivityMembersInjector implements dagger.MembersInjector<FollowListActivity> {
  private final dagger.MembersInjector<SimpleActivity> baseInjector;

  private final Provider<HttpRepository> httpProvider;

  public FollowListActivityMembersInjector(dagger.MembersInjector<SimpleActivity> baseInjector,
      Provider<HttpRepository> httpProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  @Override
  public void injectMembers(FollowListActivity instance) {
    // A null instance is rejected here even when assertions are off, unlike the constructor
    // arguments above.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base first, so fields SimpleActivity declares are set before apiService.
    baseInjector.injectMembers(instance);
    instance.apiService = httpProvider.get();
  }

  public static dagger.MembersInjector<FollowListActivity> create(
      dagger.MembersInjector<SimpleActivity> baseInjector, Provider<HttpRepository> httpProvider) {
    return new FollowListActivityMembersInjector(baseInjector, httpProvider);
  }
}
