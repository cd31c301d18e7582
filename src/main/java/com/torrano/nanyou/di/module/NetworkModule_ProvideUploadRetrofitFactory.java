/*
 * Produces the upload Retrofit. Each get() takes a Retrofit.Builder and an OkHttpClient from the
 * two providers, in that order, and passes them to NetworkModule.provideUploadRetrofit. That
 * method uses the same MsApplication.baseUrl and converters as the primary one but takes the
 * SecondaryQualifier client. The builder is changed in place, so when both Retrofit factories
 * share a builder, the later build overwrites its client and base URL. A null Retrofit becomes a
 * NullPointerException.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUploadRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  @Override
  public Object get() {
    return getUploadRetrofit();
  }

  public NetworkModule_ProvideUploadRetrofitFactory(
      NetworkModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert retrofitBuilderProvider != null;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public Retrofit getUploadRetrofit() {
    Retrofit result =
        module.provideUploadRetrofit(retrofitBuilderProvider.get(), okHttpClientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideUploadRetrofitFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }
}
