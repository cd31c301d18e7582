/*
 * Produces the upload OkHttpClient by passing the builder from builderProvider to
 * NetworkModule.provideUploadOkHttpClient, which adds HeaderInterceptor and builds it. If the
 * provider returns the same builder each time, repeated uncached calls add another
 * HeaderInterceptor on every call. A null result throws NullPointerException, and the constructor
 * asserts check the module and provider only when assertions are enabled.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideUploadOkHttpClientFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  @Override
  public Object get() {
    return getUploadOkHttpClient();
  }

  public NetworkModule_ProvideUploadOkHttpClientFactory(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public OkHttpClient getUploadOkHttpClient() {
    OkHttpClient result = module.provideUploadOkHttpClient(builderProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new NetworkModule_ProvideUploadOkHttpClientFactory(module, builderProvider);
  }
}
