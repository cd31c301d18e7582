/*
 * Builds the HttpRepository by calling AppModule.provideApiClient with values drawn from the two
 * providers on each get(). The repository therefore uses whatever ApiService and DownloadApi those
 * providers return at that moment. The module and providers are fixed at construction; the null
 * asserts there run only when assertions are enabled. A null result from the module is turned into
 * a NullPointerException.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.api.DownloadApi;

import dagger.internal.Factory;

public final class AppModule_ProvideApiClientFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DownloadApi> authApiServiceProvider;

  @Override
  public Object get() {
    return getApiClient();
  }

  public AppModule_ProvideApiClientFactory(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<DownloadApi> authApiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert authApiServiceProvider != null;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  public HttpRepository getApiClient() {
    // Both providers are asked first, left to right. If either throws, provideApiClient never
    // runs.
    HttpRepository result =
        module.provideApiClient(apiServiceProvider.get(), authApiServiceProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<HttpRepository> create(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<DownloadApi> authApiServiceProvider) {
    return new AppModule_ProvideApiClientFactory(module, apiServiceProvider, authApiServiceProvider);
  }
}
