/*
 * Exposes AppModule.provideApplication as a Factory. get() and getApplication() both return the
 * Application stored in the module. If the module holds null, the call throws NullPointerException
 * rather than injecting it, and create() is the static entry point for wiring.
 */
package com.torrano.nanyou.di.module;

import android.app.Application;

import dagger.internal.Factory;

public final class AppModule_ProvideApplicationFactory implements Factory {
  private final AppModule module;

  @Override
  public Object get() {
    return getApplication();
  }

  public AppModule_ProvideApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Application getApplication() {
    Application result = module.provideApplication();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
