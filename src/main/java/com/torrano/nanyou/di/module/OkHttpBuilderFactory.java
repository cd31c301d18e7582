package com.torrano.nanyou.di.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

/**
 * The primary (ApiService) client's builder; NetworkModule_ProvideOkHttpBuilderFactory gives the
 * upload client its own.
 */
public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public OkHttpBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return module.provideOkHttpBuilder();
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new OkHttpBuilderFactory(module);
  }
}
