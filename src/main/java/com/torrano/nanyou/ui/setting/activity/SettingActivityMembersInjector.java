/*
 * Fills the injected fields of a SettingActivity. The fields SimpleActivity declares are filled
 * first through the wrapped injector, then realmHelper and apiService are set from their
 * providers, in that order. create builds the same injector from the same three arguments.
 */
package com.torrano.nanyou.ui.setting.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
  private final MembersInjector<SimpleActivity> membersInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  private final Provider<HttpRepository> httpProvider;

  public SettingActivityMembersInjector(MembersInjector<SimpleActivity> membersInjector, Provider<RealmHelper> realmHelperProvider, Provider<HttpRepository> httpProvider) {
    // These asserts run only with assertions enabled; otherwise a null passes through and surfaces
    // later as a NullPointerException when injectMembers uses that field.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
    instance.apiService = httpProvider.get();
  }

  public static MembersInjector<SettingActivity> create(MembersInjector<SimpleActivity> membersInjector, Provider<RealmHelper> realmHelperProvider, Provider<HttpRepository> httpProvider) {
      return new SettingActivityMembersInjector(membersInjector, realmHelperProvider, httpProvider);
  }
}
