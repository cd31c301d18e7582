/*
 * Builds CustomPresenter instances for dependency injection. Each get call constructs a new
 * presenter with a repository from serviceProvider, then passes it to membersInjector before
 * returning it. Both constructor and member injection are therefore complete by the time the
 * caller receives the instance.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.http.HttpRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPresenter_Factory implements Factory<CustomPresenter> {
  private final MembersInjector<CustomPresenter> membersInjector;

  private final Provider<HttpRepository> serviceProvider;

  public CustomPresenter_Factory(
      MembersInjector<CustomPresenter> membersInjector, Provider<HttpRepository> serviceProvider) {
    // Checked only when assertions are enabled; without them, a null argument is stored and
    // surfaces as a NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CustomPresenter get() {
    return createPresenter();
  }

  public CustomPresenter createPresenter() {
    // The repository must be obtained first because CustomPresenter takes it as its only
    // constructor argument.
    CustomPresenter instance = new CustomPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomPresenter> create(
      MembersInjector<CustomPresenter> membersInjector, Provider<HttpRepository> serviceProvider) {
    return new CustomPresenter_Factory(membersInjector, serviceProvider);
  }
}
