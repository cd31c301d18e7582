/*
 * Fills the injectable members of an AuthUploadFragment. The members declared for SimpleFragment
 * are injected first by the parent injector. The fragment's apiService is then taken from the
 * HttpRepository provider. Instances are built with the static create method or the constructor.
 */
package com.torrano.nanyou.ui.mine.fragment;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthUploadFragmentMembersInjector implements MembersInjector<AuthUploadFragment> {
  private final MembersInjector<SimpleFragment> parentInjector;
  private final Provider<HttpRepository> apiServiceProvider;

  public AuthUploadFragmentMembersInjector(
      MembersInjector<SimpleFragment> parentInjector,
      Provider<HttpRepository> apiServiceProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null argument surfaces later
    // as a NullPointerException inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(AuthUploadFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so SimpleFragment's members are set before apiService.
    parentInjector.injectMembers(instance);
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<AuthUploadFragment> create(
      MembersInjector<SimpleFragment> parentInjector,
      Provider<HttpRepository> apiServiceProvider) {
    return new AuthUploadFragmentMembersInjector(parentInjector, apiServiceProvider);
  }
}
