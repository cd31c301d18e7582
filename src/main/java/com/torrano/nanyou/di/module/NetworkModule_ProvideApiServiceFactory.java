/*
 * Supplies ApiService by asking retrofitProvider for a Retrofit on each get() and passing it to
 * NetworkModule.provideApiService, which creates the interface implementation. The Retrofit comes
 * from whichever provider create() received; the module method expects the PrimaryQualifier one. A
 * null service becomes a NullPointerException, and the constructor asserts run only when
 * assertions are enabled.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import com.torrano.nanyou.module.http.ApiService;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiServiceFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public Object get() {
    return getApiService();
  }

  public NetworkModule_ProvideApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public ApiService getApiService() {
    ApiService result = module.provideApiService(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ApiService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
