/*
 * Declares the app-wide Dagger component built from AppModule and NetworkModule; its getters for
 * Application, HttpRepository, ApiService and RealmHelper are all that ActivityComponent can
 * reach, and Singleton scope keeps one of each per component.
 */
package com.torrano.nanyou.di.component;

import android.app.Application;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.di.module.AppModule;
import com.torrano.nanyou.di.module.NetworkModule;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.HttpRepository;

import javax.inject.Singleton;

import dagger.Component;

@Component(modules = {AppModule.class, NetworkModule.class})
@Singleton
public interface AppComponent {

    Application getApplication();

    void inject(MsApplication application);

    HttpRepository getHttpRepository();

    ApiService getApiService();

    RealmHelper getRealmHelper();

}
