package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPhoneActivityMembersInjector implements MembersInjector<LoginPhoneActivity> {
  private final MembersInjector<SimpleActivity> superInjector;

  private final Provider<RealmHelper> provider;

  public LoginPhoneActivityMembersInjector(MembersInjector<SimpleActivity> superInjector,
      Provider<RealmHelper> provider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(LoginPhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.realmHelper = provider.get();
  }

  public static MembersInjector<LoginPhoneActivity> create(
      MembersInjector<SimpleActivity> superInjector, Provider<RealmHelper> provider) {
    return new LoginPhoneActivityMembersInjector(superInjector, provider);
  }
}
