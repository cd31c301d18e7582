/*
 * Implements ActivityComponent by wiring Dagger providers and member injectors once, at
 * construction, then forwarding each inject call to the injector stored for that screen. The
 * Activity comes from ActivityModule and is cached, while HttpRepository and RealmHelper are asked
 * of the AppComponent on every request. Presenter screens chain a presenter member injector, a
 * presenter factory and a BaseActivity injector, which the screen's own injector wraps. Each
 * create call captures provider fields that must already be assigned, so the order inside
 * initialize matters. Instances come only from Builder, which demands both inputs.
 */
package com.torrano.nanyou.di.component;

import android.app.Activity;

import com.torrano.nanyou.di.module.ActivityModule;
import com.torrano.nanyou.di.module.ActivityModule_ProvideActivityFactory;
import com.torrano.nanyou.live.ActivityPresenter;
import com.torrano.nanyou.live.ActivityPresenter_Factory;
import com.torrano.nanyou.live.ActivityPresenter_MembersInjector;
import com.torrano.nanyou.live.CallPresenterFactory;
import com.torrano.nanyou.live.CustomPresenter;
import com.torrano.nanyou.live.CustomPresenter_Factory;
import com.torrano.nanyou.live.LivePresenter;
import com.torrano.nanyou.live.LivePresenterFactory;
import com.torrano.nanyou.live.MainPresenter;
import com.torrano.nanyou.live.MainPresenterFactory;
import com.torrano.nanyou.live.MainPresenterMembersInjector;
import com.torrano.nanyou.live.VideoPresenter;
import com.torrano.nanyou.live.WelcomePresenter;
import com.torrano.nanyou.live.WelcomePresenterFactory;
import com.torrano.nanyou.live.WelcomePresenterMembersInjector;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.base.BaseActivity_MembersInjector;
import com.torrano.nanyou.ui.main.activity.ComplainForMainActivity;
import com.torrano.nanyou.ui.main.activity.ComplainForMainActivity_MembersInjector;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftOrSendReceiveActivity;
import com.torrano.nanyou.ui.main.activity.GiftOrSendReceiveMembersInjector;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopMembersInjector;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.MainActivityMembersInjector;
import com.torrano.nanyou.ui.main.activity.RecRandomActivity;
import com.torrano.nanyou.ui.main.activity.RecRandomActivityMembersInjector;
import com.torrano.nanyou.ui.main.activity.WelcomeActivity;
import com.torrano.nanyou.ui.mine.activity.CompleteInfoActivity;
import com.torrano.nanyou.ui.mine.activity.CompleteInfoActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.DelCallActivity;
import com.torrano.nanyou.ui.mine.activity.DelCallActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.FanListActivity;
import com.torrano.nanyou.ui.mine.activity.FanListActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.FollowListActivity;
import com.torrano.nanyou.ui.mine.activity.FollowListActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.ForgetPwdActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.activity.LoginPhoneActivity;
import com.torrano.nanyou.ui.mine.activity.LoginPhoneActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.NewFansActivity;
import com.torrano.nanyou.ui.mine.activity.NewFansActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.ReceiveGiftActivity;
import com.torrano.nanyou.ui.mine.activity.ReceiveGiftActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.RegisterActivity;
import com.torrano.nanyou.ui.mine.activity.RegisterActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.UpdateToGoddessActivity;
import com.torrano.nanyou.ui.mine.activity.UpdateToGoddessActivityMembersInjector;
import com.torrano.nanyou.ui.mine.activity.WhoVisitedMeActivity;
import com.torrano.nanyou.ui.mine.activity.WhoVisitedMeActivityMembersInjector;
import com.torrano.nanyou.ui.setting.activity.AboutActivity;
import com.torrano.nanyou.ui.setting.activity.AboutActivity_MembersInjector;
import com.torrano.nanyou.ui.setting.activity.BindPhoneNumActivity;
import com.torrano.nanyou.ui.setting.activity.BindPhoneNumActivityMembersInjector;
import com.torrano.nanyou.ui.setting.activity.BlacklistActivity;
import com.torrano.nanyou.ui.setting.activity.BlacklistActivityMembersInjector;
import com.torrano.nanyou.ui.setting.activity.ChangePhoneActivity;
import com.torrano.nanyou.ui.setting.activity.ChangePhoneActivityMembersInjector;
import com.torrano.nanyou.ui.setting.activity.MarkListActivity;
import com.torrano.nanyou.ui.setting.activity.MarkListActivityMembersInjector;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;
import com.torrano.nanyou.ui.setting.activity.SettingActivityMembersInjector;
import com.torrano.nanyou.ui.setting.activity.VerificationPhoneActivity;
import com.torrano.nanyou.ui.setting.activity.VerificationPhoneActivity_MembersInjector;
import com.torrano.nanyou.ui.trend.activity.CustomerTrendActivity;
import com.torrano.nanyou.ui.trend.activity.CustomerTrendActivityMembersInjector;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.ui.video.activity.ComplainActivity;
import com.torrano.nanyou.ui.video.activity.ComplainActivityMembersInjector;
import com.torrano.nanyou.ui.video.activity.EvaluateActivity;
import com.torrano.nanyou.ui.video.activity.EvaluateActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds one provider or member injector per binding; none of these fields is reassigned after
 * initialize returns.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the Activity is obtained from ActivityModule once and reused by
   * every presenter injector and by getActivity.
   */
  private Provider<Activity> activity;

  private Provider<RealmHelper> realmHelper;

  /**
   * Fills WelcomePresenter's own fields with the Activity and RealmHelper.
   */
  private MembersInjector<WelcomePresenter> userMembers;

  private Provider<HttpRepository> httpService;

  /**
   * Built from userMembers and HttpRepository and not wrapped in DoubleCheck, so this component
   * does not cache the presenter it yields.
   */
  private Provider<WelcomePresenter> userProvider;

  /**
   * Sets BaseActivity's presenter from a presenter provider; one such injector exists per
   * presenter type (Welcome, Activity, Main, Custom, Video, Live).
   */
  private MembersInjector<BaseActivity<WelcomePresenter>> baseUserMembers;

  private MembersInjector<WelcomeActivity> welcomeMembers;

  private MembersInjector<ActivityPresenter> activityPresenterMembers;

  private Provider<ActivityPresenter> activityPresenterProvider;

  private MembersInjector<BaseActivity<ActivityPresenter>> baseActivityPresenterMembers;

  private MembersInjector<LoginActivity> loginMembers;

  private MembersInjector<MainPresenter> mainPresenterMembers;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<BaseActivity<MainPresenter>> baseMainPresenterMembers;

  private MembersInjector<MainActivity> mainMembers;

  private MembersInjector<LoginPhoneActivity> loginPhoneMembers;

  private Provider<CustomPresenter> customPresenterProvider;

  private MembersInjector<BaseActivity<CustomPresenter>> baseCustomPresenterMembers;

  private MembersInjector<CustomerInfoActivity> customerInfoMembers;

  private MembersInjector<CompleteInfoActivity> completeInfoMembers;

  private MembersInjector<RegisterActivity> registerMembers;

  private MembersInjector<SettingActivity> settingMembers;

  private MembersInjector<BindPhoneNumActivity> bindPhoneNumMembers;

  private Provider<VideoPresenter> videoPresenterProvider;

  private MembersInjector<BaseActivity<VideoPresenter>> baseVideoPresenterMembers;

  private MembersInjector<CallLiveActivity> callLiveMembers;

  private MembersInjector<VerificationPhoneActivity> verificationPhoneMembers;

  private MembersInjector<FollowListActivity> followListMembers;

  private MembersInjector<FanListActivity> fanListMembers;

  private MembersInjector<BlacklistActivity> blacklistMembers;

  private MembersInjector<ChangePhoneActivity> changePhoneMembers;

  private MembersInjector<AboutActivity> aboutMembers;

  private MembersInjector<GiftShopActivity> giftShopMembers;

  private MembersInjector<UpdateToGoddessActivity> updateToGoddessMembers;

  private MembersInjector<EvaluateActivity> evaluateMembers;

  private MembersInjector<ComplainActivity> complainMembers;

  private MembersInjector<ReceiveGiftActivity> receiveGiftMembers;

  private MembersInjector<WhoVisitedMeActivity> whoVisitedMeMembers;

  private MembersInjector<GiftOrSendReceiveActivity> giftOrSendReceiveMembers;

  private MembersInjector<RecRandomActivity> recRandomMembers;

  private MembersInjector<ComplainForMainActivity> complainForMainMembers;

  private MembersInjector<DelCallActivity> delCallMembers;

  private MembersInjector<MarkListActivity> markListMembers;

  private MembersInjector<CustomerTrendActivity> customerTrendMembers;

  private MembersInjector<NewFansActivity> newFansMembers;

  private Provider<LivePresenter> livePresenterProvider;

  private MembersInjector<BaseActivity<LivePresenter>> baseLivePresenterMembers;

  private MembersInjector<AudioLiveActivity> audioLiveMembers;

  /**
   * Private, so only Builder.build, after its checks, can create the component; the Java assert
   * only runs when assertions are enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set both the ActivityModule and the AppComponent on the returned builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned first: the presenter member injectors below read this field when created,
    // and would receive null if it were set later.
    this.activity = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Exposes the app component's RealmHelper as a provider
    this.realmHelper =
        new Factory<RealmHelper>() {
          // Captured once at build time; each get asks the app component again, so any caching of
          // RealmHelper is left to AppComponent (DaggerAppComponent keeps one per app component).
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmHelper get() {
            RealmHelper helper = appComponent.getRealmHelper();
            // A null from the app component becomes an immediate NullPointerException instead of
            // an empty injected field.
            if (helper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return helper;
          }
        };

    // The noOp first argument means WelcomePresenter has no superclass fields to fill; both
    // providers passed here are read now, so they must already be set.
    this.userMembers =
        WelcomePresenterMembersInjector.create(MembersInjectors.noOp(), activity, realmHelper);

    // Exposes the app component's HttpRepository as a provider
    this.httpService =
        new Factory<HttpRepository>() {
          // Same pattern as realmHelper: the app component is asked on each get, and a null result
          // throws.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HttpRepository get() {
            HttpRepository repository = appComponent.getHttpRepository();
            if (repository == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return repository;
          }
        };

    // Reads userMembers and httpService, so both assignments above must come first.
    this.userProvider = WelcomePresenterFactory.create(userMembers, httpService);

    // The noOp first argument means nothing above BaseActivity is injected; only the presenter
    // slot is filled from userProvider.
    this.baseUserMembers = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), userProvider);

    // WelcomeActivity adds no injected fields of its own, so its injector only forwards to the
    // BaseActivity one.
    this.welcomeMembers = MembersInjectors.delegatingTo(baseUserMembers);

    // ActivityPresenter follows the Welcome chain, but its member injector takes only the
    // Activity, not RealmHelper.
    this.activityPresenterMembers =
        ActivityPresenter_MembersInjector.create(MembersInjectors.noOp(), activity);

    this.activityPresenterProvider =
        ActivityPresenter_Factory.create(activityPresenterMembers, httpService);

    this.baseActivityPresenterMembers =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), activityPresenterProvider);

    // LoginActivity reuses the ActivityPresenter chain unchanged.
    this.loginMembers = MembersInjectors.delegatingTo(baseActivityPresenterMembers);

    this.mainPresenterMembers =
        MainPresenterMembersInjector.create(MembersInjectors.noOp(), activity);

    // MainPresenter needs RealmHelper as well as HttpRepository from its factory, and gets the
    // Activity through mainPresenterMembers.
    this.mainPresenterProvider =
        MainPresenterFactory.create(mainPresenterMembers, httpService, realmHelper);

    this.baseMainPresenterMembers =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);

    // Unlike the delegating screens, MainActivity first runs the BaseActivity presenter injection
    // through the first argument, then gets its own RealmHelper field.
    this.mainMembers = MainActivityMembersInjector.create(baseMainPresenterMembers, realmHelper);

    // LoginPhoneActivity gets no presenter from this graph: only RealmHelper is injected, with no
    // BaseActivity step.
    this.loginPhoneMembers =
        LoginPhoneActivityMembersInjector.create(MembersInjectors.noOp(), realmHelper);

    // CustomPresenter has no member injection of its own, so HttpRepository is all that reaches
    // it.
    this.customPresenterProvider =
        CustomPresenter_Factory.create(MembersInjectors.noOp(), httpService);

    this.baseCustomPresenterMembers =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), customPresenterProvider);

    // CustomerInfoActivity is the only user of the CustomPresenter chain.
    this.customerInfoMembers = MembersInjectors.delegatingTo(baseCustomPresenterMembers);

    // Screens built with a noOp first argument, like this one, get no BaseActivity presenter from
    // this component; only the providers listed after it are injected.
    this.completeInfoMembers =
        CompleteInfoActivityMembersInjector.create(MembersInjectors.noOp(), realmHelper);

    this.registerMembers =
        RegisterActivityMembersInjector.create(MembersInjectors.noOp(), realmHelper);

    // SettingActivity, GiftShopActivity and GiftOrSendReceiveActivity are the only screens that
    // take both RealmHelper and HttpRepository directly.
    this.settingMembers =
        SettingActivityMembersInjector.create(MembersInjectors.noOp(), realmHelper, httpService);

    this.bindPhoneNumMembers =
        BindPhoneNumActivityMembersInjector.create(MembersInjectors.noOp(), realmHelper);

    // The VideoPresenter provider comes from CallPresenterFactory and needs both app services;
    // CallLiveActivity is its only consumer.
    this.videoPresenterProvider =
        CallPresenterFactory.create(MembersInjectors.noOp(), httpService, realmHelper);

    this.baseVideoPresenterMembers =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), videoPresenterProvider);

    this.callLiveMembers = MembersInjectors.delegatingTo(baseVideoPresenterMembers);

    this.verificationPhoneMembers =
        VerificationPhoneActivity_MembersInjector.create(MembersInjectors.noOp(), realmHelper);

    // This and the screen injectors that follow, apart from those taking RealmHelper, receive only
    // HttpRepository.
    this.followListMembers =
        FollowListActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.fanListMembers = FanListActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.blacklistMembers =
        BlacklistActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.changePhoneMembers =
        ChangePhoneActivityMembersInjector.create(MembersInjectors.noOp(), realmHelper);

    this.aboutMembers = AboutActivity_MembersInjector.create(MembersInjectors.noOp(), httpService);

    this.giftShopMembers =
        GiftShopMembersInjector.create(MembersInjectors.noOp(), realmHelper, httpService);

    this.updateToGoddessMembers =
        UpdateToGoddessActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.evaluateMembers = EvaluateActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.complainMembers = ComplainActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.receiveGiftMembers =
        ReceiveGiftActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.whoVisitedMeMembers =
        WhoVisitedMeActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.giftOrSendReceiveMembers =
        GiftOrSendReceiveMembersInjector.create(MembersInjectors.noOp(), realmHelper, httpService);

    this.recRandomMembers =
        RecRandomActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.complainForMainMembers =
        ComplainForMainActivity_MembersInjector.create(MembersInjectors.noOp(), httpService);

    this.delCallMembers = DelCallActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.markListMembers = MarkListActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.customerTrendMembers =
        CustomerTrendActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    this.newFansMembers = NewFansActivityMembersInjector.create(MembersInjectors.noOp(), httpService);

    // LivePresenter mirrors the VideoPresenter setup and serves only AudioLiveActivity.
    this.livePresenterProvider =
        LivePresenterFactory.create(MembersInjectors.noOp(), httpService, realmHelper);

    this.baseLivePresenterMembers =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), livePresenterProvider);

    this.audioLiveMembers = MembersInjectors.delegatingTo(baseLivePresenterMembers);
  }

  /**
   * Returns the DoubleCheck-cached Activity, so whichever path calls get first fixes the instance
   * for this component.
   */
  @Override
  public Activity getActivity() {
    return activity.get();
  }

  /**
   * Each inject forwards to the injector prepared in initialize; calling it again repeats the
   * injection and asks the presenter provider again, since presenter providers are not cached
   * here.
   */
  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    welcomeMembers.injectMembers(welcomeActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginMembers.injectMembers(loginActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainMembers.injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginPhoneActivity loginPhoneActivity) {
    loginPhoneMembers.injectMembers(loginPhoneActivity);
  }

  /**
   * The screen goes to a no-op injector, so none of its fields are touched; giving
   * ForgetPwdActivity injected fields needs a real injector here.
   */
  @Override
  public void inject(ForgetPwdActivity loginPhoneActivity) {
    MembersInjectors.<ForgetPwdActivity>noOp().injectMembers(loginPhoneActivity);
  }

  @Override
  public void inject(CustomerInfoActivity customerInfoActivity) {
    customerInfoMembers.injectMembers(customerInfoActivity);
  }

  @Override
  public void inject(CompleteInfoActivity completeInfoActivity) {
    completeInfoMembers.injectMembers(completeInfoActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerMembers.injectMembers(registerActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    settingMembers.injectMembers(settingActivity);
  }

  @Override
  public void inject(BindPhoneNumActivity bindPhoneNumActivity) {
    bindPhoneNumMembers.injectMembers(bindPhoneNumActivity);
  }

  @Override
  public void inject(CallLiveActivity callLiveActivity) {
    // The presenter reaches CallLiveActivity only through the BaseActivity injector that
    // callLiveMembers delegates to.
    callLiveMembers.injectMembers(callLiveActivity);
  }

  @Override
  public void inject(VerificationPhoneActivity changePhoneActivity) {
    verificationPhoneMembers.injectMembers(changePhoneActivity);
  }

  @Override
  public void inject(FollowListActivity followListActivity) {
    followListMembers.injectMembers(followListActivity);
  }

  @Override
  public void inject(FanListActivity fanListActivity) {
    fanListMembers.injectMembers(fanListActivity);
  }

  @Override
  public void inject(BlacklistActivity blacklistActivity) {
    blacklistMembers.injectMembers(blacklistActivity);
  }

  @Override
  public void inject(ChangePhoneActivity changePhoneActivity) {
    changePhoneMembers.injectMembers(changePhoneActivity);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    aboutMembers.injectMembers(aboutActivity);
  }

  @Override
  public void inject(GiftShopActivity giftShopActivity) {
    giftShopMembers.injectMembers(giftShopActivity);
  }

  @Override
  public void inject(UpdateToGoddessActivity updateToGoddessActivity) {
    updateToGoddessMembers.injectMembers(updateToGoddessActivity);
  }

  @Override
  public void inject(EvaluateActivity evaluateActivity) {
    evaluateMembers.injectMembers(evaluateActivity);
  }

  @Override
  public void inject(ComplainActivity complainActivity) {
    complainMembers.injectMembers(complainActivity);
  }

  @Override
  public void inject(ReceiveGiftActivity receiveGiftActivity) {
    receiveGiftMembers.injectMembers(receiveGiftActivity);
  }

  @Override
  public void inject(WhoVisitedMeActivity whoVisitedMeActivity) {
    whoVisitedMeMembers.injectMembers(whoVisitedMeActivity);
  }

  @Override
  public void inject(GiftOrSendReceiveActivity giftOrSendReceiveActivity) {
    giftOrSendReceiveMembers.injectMembers(giftOrSendReceiveActivity);
  }

  @Override
  public void inject(RecRandomActivity recRandomActivity) {
    recRandomMembers.injectMembers(recRandomActivity);
  }

  @Override
  public void inject(ComplainForMainActivity complainForMainActivity) {
    complainForMainMembers.injectMembers(complainForMainActivity);
  }

  @Override
  public void inject(DelCallActivity delCallActivity) {
    delCallMembers.injectMembers(delCallActivity);
  }

  @Override
  public void inject(MarkListActivity markListActivity) {
    markListMembers.injectMembers(markListActivity);
  }

  @Override
  public void inject(CustomerTrendActivity customerTrendActivity) {
    customerTrendMembers.injectMembers(customerTrendActivity);
  }

  @Override
  public void inject(NewFansActivity newFansActivity) {
    newFansMembers.injectMembers(newFansActivity);
  }

  @Override
  public void inject(AudioLiveActivity audioLiveActivity) {
    // AudioLiveActivity gets its LivePresenter the same way, through delegation to the
    // BaseActivity injector.
    audioLiveMembers.injectMembers(audioLiveActivity);
  }

  /**
   * Collects the two required inputs; setters reject null at once, and build rejects any input
   * left unset.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are checked before construction, so initialize can read them without further
     * checks; a missing one throws IllegalStateException naming the field.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Setting it twice keeps the last value; returns the builder for chaining.
     */
    public Builder setActivityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * The wrappers for realmHelper and httpService capture this AppComponent when build runs, so
     * changing it on the builder afterwards does not affect an already built component.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
