/*
 * Supplies an OkHttpClient.Builder through get() or getOkHttpBuilder(). Each call invokes
 * NetworkModule.provideUploadOkHttpBuilder, which returns a new builder, so sharing one builder
 * depends on the caller caching this factory. A null result throws NullPointerException.
 */
package com.torrano.nanyou.di.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpBuilderFactory implements Factory {
  private final NetworkModule module;

  @Override
  public Object get() {
    return getOkHttpBuilder();
  }

  public NetworkModule_ProvideOkHttpBuilderFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  public OkHttpClient.Builder getOkHttpBuilder() {
    OkHttpClient.Builder result = module.provideUploadOkHttpBuilder();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpBuilderFactory(module);
  }
}
