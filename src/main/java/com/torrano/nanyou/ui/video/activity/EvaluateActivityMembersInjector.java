/*
 * Fills the injectable members of an EvaluateActivity. The SimpleActivity injector passed in runs
 * first, and then apiService is set from the HttpRepository provider. create() only wraps the
 * constructor.
 */
package com.torrano.nanyou.ui.video.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EvaluateActivityMembersInjector implements MembersInjector<EvaluateActivity>{
  private final MembersInjector<SimpleActivity> membersInjector;
  private final Provider<HttpRepository> presenterProvider;
  
  public EvaluateActivityMembersInjector(MembersInjector<SimpleActivity> membersInjector, Provider<HttpRepository> presenterProvider) {  
    // Checked only when assertions are enabled; without them a null injector or provider is stored
    // and fails later in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EvaluateActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before apiService, so the base class's fields are in place
    // when the subclass field is set.
    membersInjector.injectMembers(instance);
    // A fresh get() on each injection; whether this yields one shared repository or a new one per
    // activity is decided by the provider's scope.
    instance.apiService = presenterProvider.get();
  }

  public static MembersInjector<EvaluateActivity> create(MembersInjector<SimpleActivity> membersInjector, Provider<HttpRepository> presenterProvider) {    
      return new EvaluateActivityMembersInjector(membersInjector, presenterProvider);
  }
}
