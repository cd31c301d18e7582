/*
 * Fills the injected fields of a MarkListActivity. First the fields SimpleActivity declares are
 * filled through the wrapped injector, then apiService is set from the HttpRepository provider.
 * create is a static factory that builds the same injector.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkListActivityMembersInjector implements MembersInjector<MarkListActivity> {
  private final MembersInjector<SimpleActivity> membersInjector;

  private final Provider<HttpRepository> httpProvider;

  public MarkListActivityMembersInjector(MembersInjector<SimpleActivity> membersInjector, Provider<HttpRepository> httpProvider) {
    // assert checks only when assertions are enabled; otherwise a null argument surfaces later as
    // a NullPointerException inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  @Override
  public void injectMembers(MarkListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.apiService = httpProvider.get();
  }

  public static MembersInjector<MarkListActivity> create(MembersInjector<SimpleActivity> membersInjector, Provider<HttpRepository> httpProvider) {
      return new MarkListActivityMembersInjector(membersInjector, httpProvider);
  }
}
