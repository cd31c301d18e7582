/*
 * Builds ActivityPresenter instances for dependency injection. get delegates to createPresenter,
 * which calls the constructor with a repository from serviceProvider. It then runs
 * membersInjector, so the field-injected activity is set before the instance is returned.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.http.HttpRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityPresenter_Factory implements Factory<ActivityPresenter> {
  private final MembersInjector<ActivityPresenter> membersInjector;

  private final Provider<HttpRepository> serviceProvider;

  public ActivityPresenter_Factory(
      MembersInjector<ActivityPresenter> membersInjector,
      Provider<HttpRepository> serviceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ActivityPresenter get() {
    return createPresenter();
  }

  public ActivityPresenter createPresenter() {
    // Each call constructs a new presenter; nothing here caches or reuses a previous instance.
    ActivityPresenter instance = new ActivityPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ActivityPresenter> create(
      MembersInjector<ActivityPresenter> membersInjector,
      Provider<HttpRepository> serviceProvider) {
    return new ActivityPresenter_Factory(membersInjector, serviceProvider);
  }
}
