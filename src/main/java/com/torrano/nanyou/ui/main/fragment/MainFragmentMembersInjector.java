/*
 * Fills MainFragment's injected fields. injectFields first runs the SimpleFragment injector for
 * inherited members, then sets realmHelper and httpApi by calling get() on their providers on each
 * injection. create is a static factory that returns the same kind of instance as the constructor.
 */
package com.torrano.nanyou.ui.main.fragment;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
  private final MembersInjector<SimpleFragment> supertypeInjector;
  private final Provider<RealmHelper> realmHelperProvider;
  private final Provider<HttpRepository> httpServiceProvider;

  public MainFragmentMembersInjector(
      MembersInjector<SimpleFragment> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider,
      Provider<HttpRepository> httpServiceProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and only fails once injection uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
      injectFields(instance);
  }

  public void injectFields(MainFragment instance) {
    // A null instance is rejected before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
    // The HttpRepository from httpServiceProvider is stored in the field named httpApi.
    instance.httpApi = httpServiceProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      MembersInjector<SimpleFragment> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider,
      Provider<HttpRepository> httpServiceProvider) {    return new MainFragmentMembersInjector(
        supertypeInjector, realmHelperProvider, httpServiceProvider);
  }
}
