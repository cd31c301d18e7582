/*
 * Fills a ChooseDynamicActivity's injected fields. It first runs the injector for SimpleActivity's
 * members, then sets apiService from its provider.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseDynamicActivityMembersInjector implements MembersInjector<ChooseDynamicActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;

  private final Provider<HttpRepository> apiServiceProvider;

  public ChooseDynamicActivityMembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<HttpRepository> apiServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument surfaces
    // later, at injection time.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ChooseDynamicActivity instance) {
    // Fails fast with a clear message instead of an NPE from inside the parent injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected first, so superclass fields are set before the subclass field.
    parentInjector.injectMembers(instance);
    // The provider is asked again on every injection. Whether that yields a shared or a fresh
    // HttpRepository depends on how the provider is scoped.
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor, with the same non-null expectations.
   */
  public static MembersInjector<ChooseDynamicActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<HttpRepository> apiServiceProvider) {
    return new ChooseDynamicActivityMembersInjector(parentInjector, apiServiceProvider);
  }
}
