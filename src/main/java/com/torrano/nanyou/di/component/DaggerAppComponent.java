/*
 * Implements AppComponent by building, once per component, cached providers for the Application,
 * two OkHttp/Retrofit stacks and a RealmHelper. The first stack turns an OkHttpClient.Builder into
 * a client, then a Retrofit, then the ApiService. The second goes through the Upload factories to
 * reach DownloadApi. Both stacks take the same Retrofit.Builder provider. HttpRepository is built
 * from ApiService and DownloadApi, and getApiService returns the cached ApiService that is also
 * handed to that factory. Builder requires AppModule and falls back to a default NetworkModule.
 */
package com.torrano.nanyou.di.component;

import android.app.Application;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.di.module.AppModule;
import com.torrano.nanyou.di.module.AppModule_ProvideApiClientFactory;
import com.torrano.nanyou.di.module.AppModule_ProvideApplicationFactory;
import com.torrano.nanyou.di.module.AppModule_ProvideRealmHelperFactory;
import com.torrano.nanyou.di.module.NetworkModule;
import com.torrano.nanyou.di.module.NetworkModule_ProvideApiServiceFactory;
import com.torrano.nanyou.di.module.NetworkModule_ProvideAuthApiServiceFactory;
import com.torrano.nanyou.di.module.NetworkModule_ProvideOkHttpBuilderFactory;
import com.torrano.nanyou.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.torrano.nanyou.di.module.NetworkModule_ProvideRetrofitFactory;
import com.torrano.nanyou.di.module.NetworkModule_ProvideUploadOkHttpClientFactory;
import com.torrano.nanyou.di.module.NetworkModule_ProvideUploadRetrofitFactory;
import com.torrano.nanyou.di.module.OkHttpBuilderFactory;
import com.torrano.nanyou.di.module.RetrofitBuilderFactory;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.api.DownloadApi;

import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> httpApiProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider2;

  private Provider<OkHttpClient> okHttpClientProvider2;

  private Provider<Retrofit> retrofitProvider2;

  private Provider<DownloadApi> apiProvider;

  private Provider<HttpRepository> retrofitServiceProvider;

  private Provider<RealmHelper> realmHelperProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Every provider here is wrapped in DoubleCheck, so each binding is created at most once per
    // component, on its first get rather than during initialize.
    this.applicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // Passed to both Retrofit providers below, so they receive the same cached builder object.
    this.retrofitBuilderProvider =
        DoubleCheck.provider(RetrofitBuilderFactory.create(builder.networkModule));

    this.okHttpBuilderProvider =
        DoubleCheck.provider(OkHttpBuilderFactory.create(builder.networkModule));

    // Reads okHttpBuilderProvider, so that field must be assigned before this line; the same
    // ordering holds for each provider that takes another as an argument.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, okHttpBuilderProvider));

    this.retrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));

    this.httpApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiServiceFactory.create(
                builder.networkModule, retrofitProvider));

    // A separate client chain: its OkHttpClient.Builder comes from a different factory than
    // okHttpBuilderProvider, so the two clients are built independently.
    this.okHttpBuilderProvider2 =
        DoubleCheck.provider(NetworkModule_ProvideOkHttpBuilderFactory.create(builder.networkModule));

    this.okHttpClientProvider2 =
        DoubleCheck.provider(
            NetworkModule_ProvideUploadOkHttpClientFactory.create(
                builder.networkModule, okHttpBuilderProvider2));

    this.retrofitProvider2 =
        DoubleCheck.provider(
            NetworkModule_ProvideUploadRetrofitFactory.create(
                builder.networkModule, retrofitBuilderProvider, okHttpClientProvider2));

    this.apiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthApiServiceFactory.create(
                builder.networkModule, retrofitProvider2));

    // The first get of the repository builds both stacks, since it needs ApiService and
    // DownloadApi.
    this.retrofitServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiClientFactory.create(
                builder.appModule, httpApiProvider, apiProvider));

    this.realmHelperProvider =
        DoubleCheck.provider(AppModule_ProvideRealmHelperFactory.create(builder.appModule));
  }

  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  /**
   * No fields of MsApplication are injected; the call only satisfies the interface.
   */
  @Override
  public void inject(MsApplication application) {
    MembersInjectors.<MsApplication>noOp().injectMembers(application);
  }

  @Override
  public HttpRepository getHttpRepository() {
    return retrofitServiceProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return httpApiProvider.get();
  }

  @Override
  public RealmHelper getRealmHelper() {
    return realmHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Only AppModule is mandatory; a missing NetworkModule is replaced by a new default one, so
     * setHttpModule matters only for a custom instance.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Rejects null at once; when called more than once, the last value wins.
     */
    public Builder setHttpModule(NetworkModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.networkModule = httpModule;
      return this;
    }
  }
}
