/*
 * Declares the fragment-level injection graph under SecondScope. Its Activity binding comes from
 * FragmentModule, and its other bindings come from what AppComponent exposes. Callers read the
 * Activity through activity() or pass a fragment to the inject overload for its type, which fills
 * that fragment's injectable members.
 */
package com.torrano.nanyou.di.component;

import android.app.Activity;

import com.torrano.nanyou.di.module.FragmentModule;
import com.torrano.nanyou.di.scope.SecondScope;
import com.torrano.nanyou.ui.main.fragment.ActiveFragment;
import com.torrano.nanyou.ui.main.fragment.FollowFragment;
import com.torrano.nanyou.ui.main.fragment.MainFragment;
import com.torrano.nanyou.ui.main.fragment.NewFragment;
import com.torrano.nanyou.ui.main.fragment.RecFragment;
import com.torrano.nanyou.ui.mine.fragment.AuthUploadFragment;
import com.torrano.nanyou.ui.mine.fragment.MineFragment;

import dagger.Component;

@SecondScope
@Component(modules = {FragmentModule.class}, dependencies = {AppComponent.class})
public interface FragmentComponent {

    // Returns the Activity bound by FragmentModule, shared for the life of one component.
    Activity activity();

    void inject(MineFragment mineFragment);
    void inject(MainFragment newFragment);
    void inject(AuthUploadFragment authUploadFragment);
    void inject(RecFragment recFragment);
    void inject(NewFragment newFragment);
    void inject(FollowFragment followFragment);
    void inject(ActiveFragment activeFragment);

}
