/*
 * Declares the Dagger component that delivers an Activity from ActivityModule, plus the objects
 * AppComponent exposes, into each listed screen type through its own inject overload. A screen
 * calls the matching inject once a built component is at hand. Because the component lives in
 * FirstScope, scoped bindings are shared only among screens injected by the same component
 * instance. DaggerActivityComponent implements this interface, and building one requires both an
 * ActivityModule and an AppComponent.
 */
package com.torrano.nanyou.di.component;

import android.app.Activity;

import com.torrano.nanyou.di.module.ActivityModule;
import com.torrano.nanyou.di.scope.FirstScope;
import com.torrano.nanyou.ui.main.activity.ComplainForMainActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftOrSendReceiveActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.RecRandomActivity;
import com.torrano.nanyou.ui.main.activity.WelcomeActivity;
import com.torrano.nanyou.ui.mine.activity.CompleteInfoActivity;
import com.torrano.nanyou.ui.mine.activity.DelCallActivity;
import com.torrano.nanyou.ui.mine.activity.FanListActivity;
import com.torrano.nanyou.ui.mine.activity.FollowListActivity;
import com.torrano.nanyou.ui.mine.activity.ForgetPwdActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.activity.LoginPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.NewFansActivity;
import com.torrano.nanyou.ui.mine.activity.ReceiveGiftActivity;
import com.torrano.nanyou.ui.mine.activity.RegisterActivity;
import com.torrano.nanyou.ui.mine.activity.UpdateToGoddessActivity;
import com.torrano.nanyou.ui.mine.activity.WhoVisitedMeActivity;
import com.torrano.nanyou.ui.setting.activity.AboutActivity;
import com.torrano.nanyou.ui.setting.activity.BindPhoneNumActivity;
import com.torrano.nanyou.ui.setting.activity.BlacklistActivity;
import com.torrano.nanyou.ui.setting.activity.ChangePhoneActivity;
import com.torrano.nanyou.ui.setting.activity.MarkListActivity;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;
import com.torrano.nanyou.ui.setting.activity.VerificationPhoneActivity;
import com.torrano.nanyou.ui.trend.activity.CustomerTrendActivity;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.ui.video.activity.ComplainActivity;
import com.torrano.nanyou.ui.video.activity.EvaluateActivity;

import dagger.Component;

/**
 * Depending on AppComponent means only what AppComponent exposes through its getter methods, such
 * as HttpRepository and RealmHelper, can be injected here; any other app-level binding stays out
 * of reach of this graph.
 */
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
@FirstScope
public interface ActivityComponent {

    /**
     * Returns the Activity bound by ActivityModule; DaggerActivityComponent caches it, so repeated
     * calls on one component give the same object.
     */
    Activity getActivity();

    /**
     * Dagger picks an overload by the static type of the argument, so a subclass passed as its
     * parent type gets only the parent's fields injected.
     */
    void inject(WelcomeActivity welcomeActivity);

    void inject(LoginActivity loginActivity);

    void inject(MainActivity mainActivity);

    void inject(LoginPhoneActivity loginPhoneActivity);

    /**
     * In DaggerActivityComponent this overload injects nothing, so ForgetPwdActivity receives no
     * fields from the graph.
     */
    void inject(ForgetPwdActivity loginPhoneActivity);

    void inject(CustomerInfoActivity customerInfoActivity);

    void inject(CompleteInfoActivity completeInfoActivity);

    void inject(RegisterActivity registerActivity);

    void inject(SettingActivity settingActivity);

    void inject(BindPhoneNumActivity bindPhoneNumActivity);

    void inject(CallLiveActivity callLiveActivity);

    void inject(VerificationPhoneActivity changePhoneActivity);

    void inject(FollowListActivity followListActivity);

    void inject(FanListActivity fanListActivity);

    void inject(BlacklistActivity blacklistActivity);

    void inject(ChangePhoneActivity changePhoneActivity);

    void inject(AboutActivity aboutActivity);

    void inject(GiftShopActivity giftShopActivity);

    void inject(UpdateToGoddessActivity updateToGoddessActivity);

    void inject(EvaluateActivity evaluateActivity);

    void inject(ComplainActivity complainActivity);

    void inject(ReceiveGiftActivity receiveGiftActivity);

    void inject(WhoVisitedMeActivity whoVisitedMeActivity);

    void inject(GiftOrSendReceiveActivity giftOrSendReceiveActivity);

    void inject(RecRandomActivity recRandomActivity);

    void inject(ComplainForMainActivity complainForMainActivity);

    void inject(DelCallActivity delCallActivity);

    void inject(MarkListActivity markListActivity);

    void inject(CustomerTrendActivity customerTrendActivity);

    void inject(NewFansActivity newFansActivity);

    void inject(AudioLiveActivity audioLiveActivity);
}
