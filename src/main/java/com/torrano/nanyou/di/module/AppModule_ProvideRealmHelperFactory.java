/*
 * Exposes AppModule.provideRealmHelper as a Factory. Each get() calls the module method, which
 * constructs a new RealmHelper. Sharing one instance therefore depends on the caller caching this
 * factory. A null result throws NullPointerException.
 */
package com.torrano.nanyou.di.module;

import com.torrano.nanyou.module.db.RealmHelper;

import dagger.internal.Factory;

public final class AppModule_ProvideRealmHelperFactory implements Factory {
  private final AppModule module;

  @Override
  public Object get() {
    return getRealmHelper();
  }

  public AppModule_ProvideRealmHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public RealmHelper getRealmHelper() {
    RealmHelper result = module.provideRealmHelper();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RealmHelper> create(AppModule module) {
    return new AppModule_ProvideRealmHelperFactory(module);
  }
}
