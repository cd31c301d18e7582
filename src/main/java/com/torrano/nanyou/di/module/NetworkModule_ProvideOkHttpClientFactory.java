/*
 * Builds the primary OkHttpClient by passing the builder from builderProvider to
 * NetworkModule.provideOkHttpClient. That method adds logging, headers, TLS, proxy, timeouts and
 * retry to the builder before building it. Because the builder is changed in place, repeated calls
 * with the same builder stack the interceptors again, so the result should sit behind a caching
 * provider. A null client throws NullPointerException.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  @Override
  public Object get() {
    return getOkHttpClient();
  }

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public OkHttpClient getOkHttpClient() {
    OkHttpClient result = module.provideOkHttpClient(builderProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, builderProvider);
  }
}
