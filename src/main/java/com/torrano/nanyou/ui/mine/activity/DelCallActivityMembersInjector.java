/*
 * Fills a DelCallActivity's injected fields. SimpleActivity's members come first, then apiService
 * from its provider.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelCallActivityMembersInjector implements MembersInjector<DelCallActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;

  private final Provider<HttpRepository> apiServiceProvider;

  public DelCallActivityMembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<HttpRepository> apiServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument surfaces
    // later, during injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(DelCallActivity instance) {
    // A null instance is rejected with a clear message before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first, so the superclass fields are in place before apiService is
    // assigned.
    parentInjector.injectMembers(instance);
    // The provider is asked again on every call. Whether it returns the same HttpRepository
    // depends on how the provider is scoped.
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<DelCallActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<HttpRepository> apiServiceProvider) {
    return new DelCallActivityMembersInjector(parentInjector, apiServiceProvider);
  }
}
