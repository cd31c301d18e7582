/*
 * Fills CustomerTrendActivity's injected members. injectMembers casts its argument and delegates;
 * the SimpleActivity injector runs first for the inherited members, and then trendService receives
 * whatever the HttpRepository provider returns.
 */
package com.torrano.nanyou.ui.trend.activity;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Implements the raw MembersInjector type, so injectMembers accepts any Object and throws
 * ClassCastException for anything other than a CustomerTrendActivity.
 */
public final class CustomerTrendActivityMembersInjector implements MembersInjector {
  private final MembersInjector<SimpleActivity> superInjector;
  
  private final Provider<HttpRepository> httpHelperProvider;
  
  @Override
  public void injectMembers(Object instance) {
    injectCustomerTrendActivity((CustomerTrendActivity) instance);
  }
  
  public CustomerTrendActivityMembersInjector(MembersInjector<SimpleActivity> superInjector, Provider<HttpRepository> httpHelperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null dependency
    // surfaces later, in injectCustomerTrendActivity.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert httpHelperProvider != null;
    this.httpHelperProvider = httpHelperProvider;
  }
  
  public void injectCustomerTrendActivity(CustomerTrendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are injected before trendService, so the order matches the class
    // hierarchy.
    superInjector.injectMembers(instance);
    instance.trendService = httpHelperProvider.get();
  }
  
  public static MembersInjector<CustomerTrendActivity> create(MembersInjector<SimpleActivity> superInjector, 
      Provider<HttpRepository> httpHelperProvider) {
    return new CustomerTrendActivityMembersInjector(superInjector, httpHelperProvider);
  }
}
