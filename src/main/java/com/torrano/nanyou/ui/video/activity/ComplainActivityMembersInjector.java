/*
 * Fills the injectable members of a ComplainActivity in two steps. Members declared on
 * SimpleActivity are set first, through the injector passed in. The activity's own apiService is
 * then taken from the HttpRepository provider. create() is a static factory for the same
 * constructor.
 */
package com.torrano.nanyou.ui.video.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ComplainActivityMembersInjector implements MembersInjector<ComplainActivity>{
  private final MembersInjector<SimpleActivity> membersInjector;
  private final Provider<HttpRepository> presenterProvider;
  
  public ComplainActivityMembersInjector(MembersInjector<SimpleActivity> membersInjector, Provider<HttpRepository> presenterProvider) {  
    // These asserts check only when assertions are enabled. Otherwise a null argument surfaces
    // later, as a NullPointerException in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ComplainActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so the subclass step runs on an instance whose inherited fields
    // are already set.
    membersInjector.injectMembers(instance);
    // The provider is asked again on every injection. Whether each activity gets a new or a shared
    // HttpRepository therefore depends on how that provider is scoped.
    instance.apiService = presenterProvider.get();
  }

  public static MembersInjector<ComplainActivity> create(MembersInjector<SimpleActivity> membersInjector, Provider<HttpRepository> presenterProvider) {    
      return new ComplainActivityMembersInjector(membersInjector, presenterProvider);
  }
}
