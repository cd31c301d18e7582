/*
 * Binds the Activity given to the constructor so a component using this module can inject it.
 * FirstScope keeps one instance per component.
 */
package com.torrano.nanyou.di.module;

import android.app.Activity;

import com.torrano.nanyou.di.scope.FirstScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @FirstScope
    @Provides
    public Activity provideActivity() {
        return activity;
    }

}
