/*
 * Fills ComplainForMainActivity's injected member. It first runs the SimpleActivity injector on
 * the instance, then sets apiService from the HttpRepository provider. create is a static factory
 * for the same constructor.
 */
package com.torrano.nanyou.ui.main.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplainForMainActivity_MembersInjector implements MembersInjector<ComplainForMainActivity> {
   private final MembersInjector<SimpleActivity> baseInjector;
   private final Provider<HttpRepository> httpServiceProvider;
  
   public ComplainForMainActivity_MembersInjector(MembersInjector<SimpleActivity> baseInjector,
      Provider<HttpRepository> httpServiceProvider) {  
    // These checks run only when Java assertions are enabled; otherwise null arguments are stored
    // as they are.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public void injectMembers( ComplainForMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injection runs first, so members declared on SimpleActivity are set before
    // apiService.
    baseInjector.injectMembers(instance);
    instance.apiService = httpServiceProvider.get();
  }

  public static MembersInjector<ComplainForMainActivity> create(
      MembersInjector<SimpleActivity> baseInjector, Provider<HttpRepository> httpServiceProvider) {  
    return new ComplainForMainActivity_MembersInjector(baseInjector, httpServiceProvider);}
}
