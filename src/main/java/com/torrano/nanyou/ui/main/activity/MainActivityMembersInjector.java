/*
 * Fills a MainActivity's injectable fields for Dagger. injectMembers first runs the injector for
 * BaseActivity<MainPresenter> on the same instance, then sets realmHelper from its provider, so
 * the base fields are in place before the subclass's.
 */
package com.torrano.nanyou.ui.main.activity;

import com.torrano.nanyou.live.MainPresenter;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity<MainPresenter>> baseInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public MainActivityMembersInjector(
      MembersInjector<BaseActivity<MainPresenter>> baseInjector,
      Provider<RealmHelper> realmHelperProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null argument surfaces
    // at the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity<MainPresenter>> baseInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new MainActivityMembersInjector(baseInjector, realmHelperProvider);
  }
}
