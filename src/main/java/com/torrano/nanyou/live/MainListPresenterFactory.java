/*
 * Builds MainListPresenter for Dagger: get() calls the constructor with one value from each
 * provider, then runs the members injector to fill field-injected members such as activity.
 * Construction must come before member injection, because the injector needs an instance.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link MainListPresenter}.
 */
public final class MainListPresenterFactory implements Factory<MainListPresenter> {
  private final MembersInjector<MainListPresenter> membersInjector;

  private final Provider<HttpRepository> apiProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public MainListPresenterFactory(
      MembersInjector<MainListPresenter> membersInjector,
      Provider<HttpRepository> apiProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These assert checks run only when JVM assertions are enabled; otherwise null arguments are
    // stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  /**
   * Each call builds a new presenter; whether the repository and helper are shared depends on the
   * providers' bindings.
   */
  @Override
  public MainListPresenter get() {
    MainListPresenter instance =
        new MainListPresenter(apiProvider.get(), realmHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static Factory<MainListPresenter> create(
      MembersInjector<MainListPresenter> membersInjector,
      Provider<HttpRepository> apiProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new MainListPresenterFactory(membersInjector, apiProvider, realmHelperProvider);
  }
}
