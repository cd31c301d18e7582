package com.torrano.nanyou.ui.mine.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFansActivityMembersInjector implements MembersInjector<NewFansActivity> {
  private final MembersInjector<SimpleActivity> superInjector;

  private final Provider<HttpRepository> provider;

  public NewFansActivityMembersInjector(MembersInjector<SimpleActivity> superInjector,
      Provider<HttpRepository> provider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(NewFansActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.fansApi = provider.get();
  }

  public static MembersInjector<NewFansActivity> create(
      MembersInjector<SimpleActivity> superInjector, Provider<HttpRepository> provider) {
    return new NewFansActivityMembersInjector(superInjector, provider);
  }
}
