/*
 * Supplies DownloadApi by taking a Retrofit from retrofitProvider on each get() and passing it to
 * NetworkModule.provideAuthApiService, which creates the interface implementation. The module
 * method expects the SecondaryQualifier Retrofit, so the wiring must pass that provider to
 * create(). A null result becomes a NullPointerException, and the constructor asserts run only
 * when assertions are enabled.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import com.torrano.nanyou.module.http.api.DownloadApi;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthApiServiceFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public Object get() {
    return getAuthApiService();
  }

  public NetworkModule_ProvideAuthApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public DownloadApi getAuthApiService() {
    DownloadApi result = module.provideAuthApiService(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DownloadApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthApiServiceFactory(module, retrofitProvider);
  }
}
