/*
 * Supplies application-wide objects: the Application given to the constructor, an HttpRepository
 * built from the ApiService and DownloadApi bindings, and a new RealmHelper. Every method is
 * Singleton, so a component using this module creates each object once and shares it.
 */
package com.torrano.nanyou.di.module;

import android.app.Application;

import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.api.DownloadApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides @Singleton
    HttpRepository provideApiClient(ApiService apiService, DownloadApi authApiService) {
        return new HttpRepository(apiService, authApiService);
    }

    @Provides @Singleton
    RealmHelper provideRealmHelper() {
        return new RealmHelper();
    }

}
