/*
 * Builds the HTTP stack as two parallel chains marked PrimaryQualifier and SecondaryQualifier.
 * Each chain has its own OkHttpClient.Builder, OkHttpClient and Retrofit. The primary chain ends
 * in ApiService and the secondary chain in DownloadApi. The primary client adds body logging, the
 * default hostname check, no proxy, SslSocketFactories' socket factory and trust manager, the
 * shared header interceptor, timeouts and connection retry. The secondary client adds only
 * HeaderInterceptor. Both Retrofits use MsApplication.baseUrl with RxJava2 call adapters and Gson
 * conversion, and every binding is Singleton.
 */
package com.torrano.nanyou.di.module;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.di.qualifier.PrimaryQualifier;
import com.torrano.nanyou.di.qualifier.SecondaryQualifier;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.SslSocketFactories;
import com.torrano.nanyou.module.http.api.DownloadApi;
import com.torrano.nanyou.module.http.api.HeaderInterceptor;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.SystemUtils;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    /**
     * Used as the DebugLog tag when buildRetrofit logs the base URL.
     */
    public static final String TAG = "retrofit";
    private boolean sslVerifyEnabled;
    /**
     * Filled on the first request through the primary client and reused for every later one.
     */
    private String userAgent;

    @Provides @Singleton
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @PrimaryQualifier
    @Provides @Singleton
    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @SecondaryQualifier
    @Provides @Singleton
    OkHttpClient.Builder provideUploadOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @PrimaryQualifier
    @Provides @Singleton
    Retrofit provideRetrofit(Retrofit.Builder builder, @PrimaryQualifier OkHttpClient client) {
        return buildRetrofit(builder, client, MsApplication.baseUrl);
    }

    @SecondaryQualifier
    @Provides @Singleton
    Retrofit provideUploadRetrofit(Retrofit.Builder builder, @SecondaryQualifier OkHttpClient client) {
        return buildRetrofit(builder, client, MsApplication.baseUrl);
    }

    @PrimaryQualifier
    @Provides @Singleton
    OkHttpClient provideOkHttpClient(@PrimaryQualifier OkHttpClient.Builder builder) {
        // The logging interceptor is added before the header interceptor, and OkHttp runs
        // application interceptors in the order added. The logged request therefore lacks the x-
        // headers and the replaced User-Agent.
        builder.addInterceptor(createLoggingInterceptor())
                .hostnameVerifier(new HostnameVerifier() { // 主机名验证
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform default verifier, so hostnames are checked the
                        // same way HttpsURLConnection checks them.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });

        // NO_PROXY makes the client connect directly even when the device has a proxy configured.
        builder.proxy(Proxy.NO_PROXY);
        //设置https访问所应采用的TrustManager。
        builder.sslSocketFactory(SslSocketFactories.getSslSocketFactory(), SslSocketFactories.getTrustManager());
        sslVerifyEnabled = false;

        builder.addInterceptor(createHeaderInterceptor());

        //设置超时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        //设置失败重连
        builder.retryOnConnectionFailure(true);

        // Both this binding and its builder are Singleton, so the interceptors above are added to
        // the builder only once.
        return builder.build();
    }

    /**
     * Every request through the primary client is rebuilt with values read from MsApplication's
     * static fields at call time. A new token or customer id therefore applies to the next request
     * without rebuilding the client. A null or empty token or customer id is sent as an empty
     * string. An empty deviceAppId falls back to SystemUtils.getAppId().
     */
    @NonNull
    private Interceptor createHeaderInterceptor() {
        // 设置头部信息
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // newBuilder keeps the original headers. The x- headers use addHeader, so they are
                // appended beside any same-named header already present. User-Agent is removed
                // first, so exactly one value is sent.
                Request.Builder builder = request.newBuilder();

                // Computed lazily because it is only needed once a request is made.
                if (userAgent == null) {
                    userAgent = SystemUtils.getUserAgent();
                }

                //统一的请求头部拦截
                builder.addHeader("x-access-token", TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token)
                        .addHeader("x-access-id", TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId)
                        .addHeader("x-device-id", MsApplication.deviceId)
                        .addHeader("x-version-code", "3")
                        .addHeader("x-ua", "android")
                        .addHeader("x-package", "com.torrano.southpomelo")
                        .addHeader("x-device-app-id", TextUtils.isEmpty(MsApplication.deviceAppId)
                                ? SystemUtils.getAppId() : MsApplication.deviceAppId)
                        .addHeader("x-channel", MsApplication.channel)
                        .addHeader("x-network", MsApplication.networkType)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent);

                return chain.proceed(builder.build());
            }
        };
    }

    @NonNull
    private Interceptor createCacheInterceptor() {
        // 设置缓存
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                Response response = chain.proceed(request);

                if (SystemUtils.isNetworkConnected()) {
                    int maxAge = 0; //每次连接后多少秒后重新请求接口
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", SystemUtils.getUserAgent())
                            .build();
                } else {
                    int maxStale = 1;
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }

                return response;
            }
        };
    }

    /**
     * With Level BODY, OkHttp passes each line of headers and bodies to this logger. A line
     * reaches Logger only when MsApplication.debugFlag is non-empty and the line starts with {, [
     * or <. For example, a body line {"code":0} is printed, while a line starting with --> is
     * dropped.
     */
    @NonNull
    private HttpLoggingInterceptor createLoggingInterceptor() {
        // 设置数据请求和响应的拦截器，用于控制台输出信息
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // This check comes first so substring(0, 1) never runs on an empty line, where it
                // would throw StringIndexOutOfBoundsException.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                if (!TextUtils.isEmpty(MsApplication.debugFlag)) {
                    String substring = message.substring(0, 1);
                    if (("{".equals(substring) || "[".equals(substring) || "<".equals(substring))
                            && !TextUtils.isEmpty(MsApplication.debugFlag)) {
                        Logger.log("http", message);
                    }
                }
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return loggingInterceptor;
    }

    @SecondaryQualifier
    @Provides @Singleton
    OkHttpClient provideUploadOkHttpClient(@SecondaryQualifier OkHttpClient.Builder builder) {
        // Only HeaderInterceptor is added. Logging, timeouts, proxy and TLS settings stay at
        // OkHttp's defaults for this client.
        return builder.addInterceptor(new HeaderInterceptor()).build();
    }

    @Provides
    @Singleton
    ApiService provideApiService(@PrimaryQualifier Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    DownloadApi provideAuthApiService(@SecondaryQualifier Retrofit retrofit) {
        return retrofit.create(DownloadApi.class);
    }

    /**
     * Logs the base URL under TAG, then builds from the shared builder with the given client,
     * RxJava2 call adapters and Gson conversion.
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String baseUrl) {
        DebugLog.logTagged(TAG, "url = " + baseUrl);
        return builder
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
