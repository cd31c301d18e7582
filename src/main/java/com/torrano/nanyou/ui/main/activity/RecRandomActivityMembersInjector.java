/*
 * Fills RecRandomActivity's injectable fields for Dagger. The SimpleActivity injector runs on the
 * instance first, then apiService receives an HttpRepository by calling get on httpServiceProvider
 * at each injectMembers call.
 */
package com.torrano.nanyou.ui.main.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecRandomActivityMembersInjector implements MembersInjector<RecRandomActivity> {
  private final MembersInjector<SimpleActivity> baseInjector;

  private final Provider<HttpRepository> httpServiceProvider;

  public RecRandomActivityMembersInjector(
      MembersInjector<SimpleActivity> baseInjector,
      Provider<HttpRepository> httpServiceProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public void injectMembers(RecRandomActivity instance) {
    // A null instance is rejected with NullPointerException before the base injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.apiService = httpServiceProvider.get();
  }

  /**
   * create is a static factory that only builds the injector from its two arguments.
   */
  public static MembersInjector<RecRandomActivity> create(
      MembersInjector<SimpleActivity> baseInjector,
      Provider<HttpRepository> httpServiceProvider) {
    return new RecRandomActivityMembersInjector(baseInjector, httpServiceProvider);
  }
}
