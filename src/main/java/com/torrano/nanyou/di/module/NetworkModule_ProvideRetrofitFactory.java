/*
 * Produces the primary Retrofit. Each get() takes a Retrofit.Builder and an OkHttpClient from the
 * two providers, in that order, and passes them to NetworkModule.provideRetrofit. That method
 * points the builder at MsApplication.baseUrl with RxJava2 and Gson support and builds it. The
 * builder is configured in place, so the builder provider's instance afterwards carries this
 * client and base URL. A null Retrofit becomes a NullPointerException.
 */
package com.torrano.nanyou.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  @Override
  public Object get() {
    return getRetrofit();
  }

  public NetworkModule_ProvideRetrofitFactory(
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

  public Retrofit getRetrofit() {
    Retrofit result =
        module.provideRetrofit(retrofitBuilderProvider.get(), okHttpClientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }
}
