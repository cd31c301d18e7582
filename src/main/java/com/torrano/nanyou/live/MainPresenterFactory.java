/*
 * Creates MainPresenter instances for Dagger: get() builds one from the HttpRepository and
 * RealmHelper providers, then runs the members injector on it before returning. Because injection
 * happens after the constructor returns, the presenter's constructor cannot use the injected
 * activity field. The null checks in the constructor are asserts, so they only run when the JVM
 * has assertions enabled.
 */
package com.torrano.nanyou.live;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;

import javax.inject.Provider;

public final class MainPresenterFactory implements dagger.internal.Factory<MainPresenter> {
  private final dagger.MembersInjector<MainPresenter> membersInjector;
  private final Provider<HttpRepository> apiServiceProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public MainPresenterFactory(
      dagger.MembersInjector<MainPresenter> membersInjector,
      Provider<HttpRepository> apiServiceProvider,
      Provider<RealmHelper> realmHelperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance =
        new MainPresenter(apiServiceProvider.get(), realmHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point with the same effect as calling the constructor with these three arguments.
   */
  public static dagger.internal.Factory<MainPresenter> create(
      dagger.MembersInjector<MainPresenter> membersInjector,
      Provider<HttpRepository> apiServiceProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new MainPresenterFactory(membersInjector, apiServiceProvider, realmHelperProvider);
  }
}
