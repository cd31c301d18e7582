/*
 * Adapts ActivityModule.provideActivity to Dagger's Factory, so a component can request the
 * Activity through get() or getActivity(). A null from the module becomes a NullPointerException
 * instead of being passed on. create() is the static entry point used during wiring.
 */
package com.torrano.nanyou.di.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityModule_ProvideActivityFactory implements Factory {
  private final ActivityModule module;

  @Override
  public Object get() {
    return getActivity();
  }

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public Activity getActivity() {
    Activity result = module.provideActivity();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }
}
