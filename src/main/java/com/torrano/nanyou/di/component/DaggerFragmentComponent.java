/*
 * Implements FragmentComponent by building its providers and members-injectors once in initialize
 * and then routing each inject call to the matching injector. The Builder must receive both a
 * FragmentModule and an AppComponent. The Activity comes from FragmentModule through a DoubleCheck
 * provider. HttpRepository and RealmHelper are fetched from the AppComponent on every request.
 * MineFragment is filled through a CustomerSearchPresenter chain. RecFragment, NewFragment,
 * FollowFragment and ActiveFragment share one MainListPresenter chain. MainFragment and
 * AuthUploadFragment each have their own injector that takes the repository providers directly.
 */
package com.torrano.nanyou.di.component;

import android.app.Activity;

import com.torrano.nanyou.di.module.FragmentModule;
import com.torrano.nanyou.di.module.FragmentModule_ProvideActivityFactory;
import com.torrano.nanyou.live.ActivityPresenterFactory;
import com.torrano.nanyou.live.ActivityPresenterMembersInjector;
import com.torrano.nanyou.live.CustomerSearchPresenter;
import com.torrano.nanyou.live.MainListPresenter;
import com.torrano.nanyou.live.MainListPresenterFactory;
import com.torrano.nanyou.live.MainListPresenter_MembersInjector;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.BaseFragment;
import com.torrano.nanyou.ui.base.BaseFragmentInjectorFactory;
import com.torrano.nanyou.ui.main.fragment.ActiveFragment;
import com.torrano.nanyou.ui.main.fragment.FollowFragment;
import com.torrano.nanyou.ui.main.fragment.MainFragment;
import com.torrano.nanyou.ui.main.fragment.MainFragmentMembersInjector;
import com.torrano.nanyou.ui.main.fragment.NewFragment;
import com.torrano.nanyou.ui.main.fragment.RecFragment;
import com.torrano.nanyou.ui.mine.fragment.AuthUploadFragment;
import com.torrano.nanyou.ui.mine.fragment.AuthUploadFragmentMembersInjector;
import com.torrano.nanyou.ui.mine.fragment.MineFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() caches the Activity, and later calls, including
   * activity(), return that same instance.
   */
  private Provider<Activity> activityProvider;

  /**
   * Sets the Activity on a CustomerSearchPresenter after it is built. The noOp argument means
   * nothing is injected for supertypes first.
   */
  private MembersInjector<CustomerSearchPresenter> presenterInjector;

  /**
   * Shared by both presenter factories and by the MainFragment and AuthUploadFragment injectors.
   * It is not cached, so each get() asks the AppComponent again.
   */
  private Provider<HttpRepository> apiClientProvider;

  private Provider<CustomerSearchPresenter> presenterProvider;

  /**
   * Hands a CustomerSearchPresenter to a BaseFragment. mineFragmentInjector only delegates here.
   */
  private MembersInjector<BaseFragment<CustomerSearchPresenter>>
      baseFragmentInjector;

  private MembersInjector<MineFragment> mineFragmentInjector;

  private Provider<RealmHelper> realmHelperProvider;

  private MembersInjector<MainFragment> mainFragmentInjector;

  private MembersInjector<AuthUploadFragment>
      authUploadFragmentInjector;

  private MembersInjector<MainListPresenter> listPresenterInjector;

  /**
   * Combines the Activity-injecting listPresenterInjector with the HttpRepository and RealmHelper
   * providers. Like presenterProvider, it is not wrapped in DoubleCheck.
   */
  private Provider<MainListPresenter> listPresenterProvider;

  private MembersInjector<BaseFragment<MainListPresenter>>
      baseListFragmentInjector;

  /**
   * The four list-fragment injectors all delegate to baseListFragmentInjector, so they get
   * identical MainListPresenter wiring.
   */
  private MembersInjector<RecFragment> recFragmentInjector;

  private MembersInjector<NewFragment> newFragmentInjector;

  private MembersInjector<FollowFragment> followFragmentInjector;

  private MembersInjector<ActiveFragment> activeFragmentInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * dependency. The assert runs only when assertions are enabled.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Field order matters, because each create call captures the provider objects that already
   * exist. activityProvider must come before both presenter injectors, and apiClientProvider and
   * realmHelperProvider before the injectors and factories that take them. Moving an assignment
   * later would pass null into those calls.
   */
  private void initialize(final Builder builder) {
    this.activityProvider =
        dagger.internal.DoubleCheck.provider(
            FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.presenterInjector =
        ActivityPresenterMembersInjector.create(
            MembersInjectors.noOp(), activityProvider);
    // The anonymous Factory copies builder.appComponent when it is created and asks it for the
    // HttpRepository on each get(). A null result becomes a NullPointerException instead of being
    // injected.
    this.apiClientProvider =
        new Factory() {
          @Override
          public HttpRepository get() {
            return getApiClient();
          }

          private final AppComponent appComponent = builder.appComponent;

          public HttpRepository getApiClient() {
            HttpRepository result = appComponent.getHttpRepository();
            if (result == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return result;
          }
        };
    this.presenterProvider =
        ActivityPresenterFactory.create(presenterInjector, apiClientProvider);
    this.baseFragmentInjector = BaseFragmentInjectorFactory.create(
        MembersInjectors.noOp(), presenterProvider);
    this.mineFragmentInjector =
        MembersInjectors.delegatingTo(
            baseFragmentInjector);
    // Same pattern for RealmHelper: a null from the AppComponent throws rather than reaching
    // MainFragment or MainListPresenter.
    this.realmHelperProvider =
        new Factory() {
          @Override
          public RealmHelper get() {
            return getRealmHelper();
          }

          private final AppComponent appComponent = builder.appComponent;

          public RealmHelper getRealmHelper() {
            RealmHelper result = appComponent.getRealmHelper();
            if (result == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return result;
          }
        };
    this.mainFragmentInjector =
        MainFragmentMembersInjector.create(
            MembersInjectors.noOp(), realmHelperProvider, apiClientProvider);
    this.authUploadFragmentInjector =
        AuthUploadFragmentMembersInjector.create(
            MembersInjectors.noOp(), apiClientProvider);
    this.listPresenterInjector =
        MainListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), activityProvider);
    this.listPresenterProvider =
        MainListPresenterFactory.create(
            listPresenterInjector, apiClientProvider, realmHelperProvider);
    // Same BaseFragment injector factory as baseFragmentInjector, but fed by
    // listPresenterProvider, so these fragments receive MainListPresenter instances.
    this.baseListFragmentInjector =
        BaseFragmentInjectorFactory.create(
            MembersInjectors.noOp(), listPresenterProvider);
    this.recFragmentInjector =
        MembersInjectors.delegatingTo(
            baseListFragmentInjector);
    this.newFragmentInjector =
        MembersInjectors.delegatingTo(
            baseListFragmentInjector);
    this.followFragmentInjector =
        MembersInjectors.delegatingTo(
            baseListFragmentInjector);
    this.activeFragmentInjector =
        MembersInjectors.delegatingTo(
            baseListFragmentInjector);
  }

  /**
   * The first call triggers FragmentModule.provideActivity. If the fragment has no Activity yet,
   * that call throws NullPointerException and nothing is cached.
   */
  @Override
  public Activity activity() {
    return activityProvider.get();
  }

  /**
   * Each inject overload only forwards to its injector. Which presenter type a fragment receives
   * is decided by the wiring in initialize.
   */
  @Override
  public void inject(MineFragment homeFragment) {
    mineFragmentInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(MainFragment newFragment) {
    mainFragmentInjector.injectMembers(newFragment);
  }

  @Override
  public void inject(AuthUploadFragment authUploadFragment) {
    authUploadFragmentInjector.injectMembers(authUploadFragment);
  }

  @Override
  public void inject(RecFragment recFragment) {
    recFragmentInjector.injectMembers(recFragment);
  }

  @Override
  public void inject(NewFragment newFragment) {
    newFragmentInjector.injectMembers(newFragment);
  }

  @Override
  public void inject(FollowFragment followFragment) {
    followFragmentInjector.injectMembers(followFragment);
  }

  @Override
  public void inject(ActiveFragment activeFragment) {
    activeFragmentInjector.injectMembers(activeFragment);
  }

  /**
   * Each setter rejects null at once and build() rejects an unset value, so initialize can read
   * both fields without checks.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
