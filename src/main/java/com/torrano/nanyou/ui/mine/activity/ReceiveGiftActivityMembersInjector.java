/*
 * Injects ReceiveGiftActivity through Dagger. The SimpleActivity injector fills the inherited
 * members first, then apiService receives the result of a get() call on the HttpRepository
 * provider. create is a static factory that builds the same object.
 */
package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveGiftActivityMembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object instance) {
    // This raw-typed entry point casts without checking, so an object of any other type fails with
    // ClassCastException.
    injectActivity((ReceiveGiftActivity) instance);
  }

  private final MembersInjector<SimpleActivity> superInjector;
  private final Provider<HttpRepository> httpProvider;

  public ReceiveGiftActivityMembersInjector(
      MembersInjector<SimpleActivity> superInjector, Provider<HttpRepository> httpProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument surfaces
    // later, when injection runs.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  public void injectActivity(ReceiveGiftActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.apiService = httpProvider.get();
  }

  public static MembersInjector<ReceiveGiftActivity> create(
      MembersInjector<SimpleActivity> superInjector, Provider<HttpRepository> httpProvider) {
    return new ReceiveGiftActivityMembersInjector(superInjector, httpProvider);
  }
}
