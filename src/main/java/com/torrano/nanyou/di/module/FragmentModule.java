/*
 * Binds the Activity of the fragment passed in. It reads fragment.getActivity() only when the
 * binding is requested, so asking before the fragment is attached yields null.
 */
package com.torrano.nanyou.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.torrano.nanyou.di.scope.SecondScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @SecondScope
    @Provides
    public Activity provideActivity() {
        return fragment.getActivity();
    }

}
