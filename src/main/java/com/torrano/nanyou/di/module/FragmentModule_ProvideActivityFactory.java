/*
 * Adapts FragmentModule.provideActivity to Dagger's Factory. Because Fragment.getActivity returns
 * null before attach, an early request throws NullPointerException here. DaggerFragmentComponent
 * wraps this factory in DoubleCheck, so only the first successful result is kept and reused.
 */
package com.torrano.nanyou.di.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class FragmentModule_ProvideActivityFactory implements Factory {
  private final FragmentModule module;

  @Override
  public Object get() {
    return getActivity();
  }

  public FragmentModule_ProvideActivityFactory(FragmentModule module) {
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

  public static Factory<Activity> create(FragmentModule module) {
    return new FragmentModule_ProvideActivityFactory(module);
  }
}
