/*
 * Dagger members injector for AboutActivity: injectMembers first hands the instance to the
 * SimpleActivity injector, then sets the activity's updateApi field from the HttpRepository
 * provider. Base-class fields are therefore filled before the subclass field. create is a static
 * factory for the same constructor.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;
  private final Provider<HttpRepository> apiProvider;

  public AboutActivity_MembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<HttpRepository> apiProvider) {
    // These asserts run only when the JVM enables assertions. Otherwise a null provider is stored,
    // and injectMembers later throws a NullPointerException when it calls get on it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // get is called again on every injection, so whether activities share one HttpRepository
    // depends on how the provider is scoped.
    instance.updateApi = apiProvider.get();
  }

  public static MembersInjector<AboutActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<HttpRepository> apiProvider) {
    return new AboutActivity_MembersInjector(parentInjector, apiProvider);
  }
}
