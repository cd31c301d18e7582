/*
 * Hosts the home screen's four swipeable tabs and keeps, for each tab, the region the user last
 * chose. initView builds the child fragments, the title strip and the page listener, then
 * subscribes to three bus events: a permission fetch, a location-type event and an active-tab
 * refresh. Page selection, the city picker and the filter button all pick a fragment by tab index.
 * The fragments list, the addresses list and the tab title array therefore have to stay in the
 * same order. setLocation supplies the location that the two location handlers read.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AddressBean;
import com.torrano.nanyou.module.bean.CustomerPermissionBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.event.MainCityEvent;
import com.torrano.nanyou.module.event.MainCityRefreshEvent;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.main.bean.EmptyBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.AddressPickTask;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.framework.entity.City;
import com.torrano.nanyou.widget.framework.entity.County;
import com.torrano.nanyou.widget.framework.entity.Province;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.UIUtil;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MainFragment extends SimpleFragment {
    public static final String TAG = "MainFragment";
    @Inject
    RealmHelper realmHelper;
    @Inject
    HttpRepository httpApi;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.sw_main_top)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_container)
    LazyViewPager mViewPagerContainer;

    /**
     * Tab titles from R.array.tabTitle. The navigator's getCount reads this size, so the array
     * needs one entry per fragment.
     */
    private List<String> titles;
    /**
     * Child fragments in a fixed order: 0 RecFragment, 1 ActiveFragment, 2 NewFragment, 3
     * FollowFragment. Every index cast below, such as (ActiveFragment) fragments.get(1), depends
     * on this order.
     */
    private List<Fragment> fragments;
    /**
     * Region chosen per tab, indexed like the pages. onPageSelected reads it to label the city
     * button. showCityPicker reads it to preset the picker and writes the pick back. The location
     * event overwrites slot 1.
     */
    private List<AddressBean> addresses = new ArrayList<>();
    private CommonNavigator navigator;
    /**
     * Starts at 0 and is updated only in onPageSelected. Until a page is selected,
     * refreshCurrentFragment acts on tab 0.
     */
    private int currentPosition = 0;
    /**
     * Set true only by setLocation. handleRefresh will not refresh the active tab while it is
     * false.
     */
    private boolean hasLocation;
    /**
     * Location handed in through setLocation. The event handlers copy it into slot 1 and pass it
     * to ActiveFragment.
     */
    private AddressBean location;

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // All four slots start as the same nationwide AddressBean instance. Later changes replace
        // a slot with set instead of editing that shared object, so a pick on one tab leaves the
        // other tabs as they were.
        AddressBean initAddr = new AddressBean("全国", "全国", "中国");
        addresses.add(initAddr);
        addresses.add(initAddr);
        addresses.add(initAddr);
        addresses.add(initAddr);

        RecFragment recFragment = new RecFragment();
        ActiveFragment activeFragment = new ActiveFragment();
        NewFragment newFragment = new NewFragment();
        FollowFragment followFragment = new FollowFragment();
        fragments = new ArrayList<>();
        fragments.add(recFragment);
        fragments.add(activeFragment);
        fragments.add(newFragment);
        fragments.add(followFragment);
        String[] stringArray = mContext.getResources().getStringArray(R.array.tabTitle);
        titles = Arrays.asList(stringArray);
        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), stringArray, fragments);
        mViewPagerContainer.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, which keeps all four pages within the
        // offscreen range.
        mViewPagerContainer.setOffscreenPageLimit(pagerAdapter.getCount());
        navigator = new CommonNavigator(mContext);
        navigator.setScrollPivotX(0.65f);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setPadding(3);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setSelectTypeBold(true);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPagerContainer.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }
        };
        navigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(navigator);
        mViewPagerContainer.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                mMagicIndicator.onPageSelected(position);
                // Tab 0 gets no call here. Tabs 1 to 3 each have their load method called on every
                // selection.
                switch (position) {
                    case 1:
                        ((ActiveFragment) fragments.get(1)).loadFirstTime();
                        break;
                    case 2:
                        //最新
                        ((NewFragment) fragments.get(2)).refreshOnce();
                        break;
                    case 3:
                        //关注
                        ((FollowFragment) fragments.get(3)).loadFirstPage();
                        break;
                }
                // Labels the city button from the selected tab's stored region. A city of 全省 marks
                // a whole-province pick, so the province name is shown instead. Example:
                // AddressBean(P, 全省, 中国) shows P, and the initial 全国 entry shows 全国.
                AddressBean addressBean = addresses.get(mViewPagerContainer.getCurrentItem());
                String text = addressBean.city.equals("全省") ? addressBean.province
                        : addressBean.city;
                setCityName(text);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                DebugLog.logTagged(TAG, "position = " + position + ",positionOffset = " + positionOffset +
                        ",positionOffsetPixels = " + positionOffsetPixels);
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        //首页状态栏处理颜色
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Above API level 19 the status bar is painted white and put into light status bar
            // mode.
            StatusBarUtil.setColorNoTranslucent(mActivity, getResources().getColor(R.color.white));
            SystemUtils.setLightStatusBar(mActivity.getWindow(), true);
        }
        // Each EmptyBean posted on the bus fetches the customer's home permission. The result's
        // ableToStick goes into MsApplication.isDevMode, and the active tab then updates its top
        // area. Both the outer and the inner subscription are registered with addSubscribe.
        Disposable flowableListener = RxBus.getInstance().toFlowable(EmptyBean.class)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleEmpty((EmptyBean) o);
                    }

                    public void handleEmpty(EmptyBean ob) {
                        // Each event starts its own request. The request runs with auth, and its
                        // response is unwrapped before handlePermission receives the bean.
                        Disposable disposable = mDataManager.getCustomerHomePermission().compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        handlePermission((CustomerPermissionBean) o);
                                    }

                                    public void handlePermission(CustomerPermissionBean ob) {
                                        // Exceptions while applying the result are printed and
                                        // dropped, so the bus subscription keeps running.
                                        try {
                                            MsApplication.isDevMode = ob.ableToStick;
                                            ((ActiveFragment) fragments.get(1)).updateTopVisibility();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        addSubscribe(disposable);
                    }
                });
        addSubscribe(flowableListener);
        // the customer's info may have come before this tab was first shown: ask once now
        RxBus.getInstance().post(new EmptyBean());
        // Location-type events, delivered on the main thread. Each handled case rewrites slot 1
        // (the ActiveFragment tab) and the city label, whichever tab is showing at the time.
        Disposable mainCityEvent = RxBus.getInstance().toFlowable(MainCityEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCityEvent((MainCityEvent) o);
                    }

                    public void handleCityEvent(MainCityEvent ob) {
                        DebugLog.logTagged(TAG, "mainCityEvent = " + JSONObject.toJSONString(ob));
                        try {
                            // 1: mainland China, 2: Hong Kong/Macau/Taiwan, 3: overseas
                            switch (ob.countryQueryType){
                                case 1:
                                    // The mainland case applies the stored location only when
                                    // mustCityQueryStatus is 1. It reads the location from
                                    // setLocation, so that call has to come first. Any exception
                                    // is printed by the catch below.
                                    if (1 == ob.mustCityQueryStatus) {
                                        setCityName(location.city);
                                        addresses.set(1, location);
                                    }
                                    break;
                                case 2:
                                    // Hong Kong/Macau/Taiwan and overseas use fixed region beans
                                    // whose province and city carry the same label.
                                    setCityName("港澳台");
                                    addresses.set(1, new AddressBean("港澳台","港澳台","中国"));
                                    break;
                                case 3:
                                    setCityName("海外");
                                    addresses.set(1, new AddressBean("海外","海外","海外"));
                                    break;
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        addSubscribe(mainCityEvent);
        // A refresh request for the active tab is honoured only when a location exists and the
        // tab's alert is not already showing. In that case the alert is re-enabled and the tab
        // reloads with the stored location.
        Disposable mainCityRefreshEvent = RxBus.getInstance().toFlowable(MainCityRefreshEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRefresh((MainCityRefreshEvent) o);
                    }

                    public void handleRefresh(MainCityRefreshEvent ob) {
                        ActiveFragment fragment = (ActiveFragment) fragments.get(1);
                        boolean mShowAlert = fragment.isAlertShown();
                        DebugLog.logTagged(TAG, "mLocation =" + hasLocation + ",showAlert = " + mShowAlert);
                        if (hasLocation && !mShowAlert) {
                            fragment.setAlertEnabled(true)
                                    .setAddress(location)
                                    .onRefresh();
                        }
                    }
                });
        addSubscribe(mainCityRefreshEvent);
    }

    @OnClick({R.id.tv_city,R.id.iv_title_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                showCityPicker(getActivity());
                Map<String, String> params = new HashMap<>();
                params.put("showDialog","true");
                DebugLog.logTagged(TAG,"JSON = "+ JSONObject.toJSONString(params));

                break;
            case R.id.iv_title_filter:
                // The filter button acts on whichever page is showing and uses the fixed tab order
                // of fragments.
                switch (mViewPagerContainer.getCurrentItem()){
                    case 0:
                        //筛选
                        ((RecFragment) fragments.get(0)).showFilter();
                        break;
                    case 1:
                        ((ActiveFragment) fragments.get(1)).showDialog();
                        break;
                    case 2:
                        //筛选
                        ((NewFragment) fragments.get(2)).showFilter();
                        break;
                    case 3:
                        //筛选
                        ((FollowFragment) fragments.get(3)).showFilter();
                        break;
                }
                break;
        }

    }

    /**
     * Opens the province/city picker, with the county column hidden, preset to the current tab's
     * stored region. A pick is stored for the current tab only, shown on the button and pushed
     * into that tab's fragment, which then refreshes.
     */
    private void showCityPicker(Activity activity) {
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String areaName = city.getAreaName().trim();
                String name = province.getAreaName();
                String country = "中国";
                // The province name is kept only for a whole-province pick (city 全省). For a
                // specific city it is blanked, so the city name alone identifies the region.
                // Example: province P with city 全省 gives (P, 全省) and the label P. Province P with
                // city C gives ("", C) and the label C.
                if (!"全省".equals(areaName)) {
                    name = "";
                }
                // 海外 and 港澳台 arrive as city entries and become the country as well. Every other
                // pick keeps 中国.
                if (areaName.equals("海外")) {
                    country = "海外";
                }
                if (areaName.equals("港澳台")) {
                    country = "港澳台";
                }
                addresses.set(mViewPagerContainer.getCurrentItem(), new AddressBean(name, areaName, country));
                setCityName(areaName.equals("全省") ? name : areaName);
                // Each tab's fragment receives the province part and the region through its own
                // setters, then refreshes.
                switch (mViewPagerContainer.getCurrentItem()) {
                    case 0:
                        //推荐
                        ((RecFragment) fragments.get(0))
                                .setKeyword(name)
                                .setRegion(areaName)
                                .onRefresh();
                        break;
                    case 1:
                        //可约
                        ((ActiveFragment) fragments.get(1))
                                .setProvince(name)
                                .setRegion(areaName)
                                .onRefresh();
                        break;
                    case 2:
                        //新人
                        ((NewFragment) fragments.get(2))
                                .setKeyword(name)
                                .setRegion(areaName)
                                .onRefresh();
                        break;
                    case 3:
                        //关注
                        ((FollowFragment) fragments.get(3))
                                .setSearchKey(name)
                                .setRegion(areaName)
                                .onRefresh();
                        break;
                }
            }
        });
        // Presets the picker to this tab's last region. On first open that is the shared 全国 entry.
        AddressBean addressBean = addresses.get(mViewPagerContainer.getCurrentItem());
        task.execute(addressBean.province, addressBean.city);
    }

    private void setCityName(String text) {
        // Labels longer than three characters are cut to three characters plus an ellipsis, in
        // 11sp text. Shorter, empty or null labels are set as given, in 13sp. Example: a
        // five-character name shows its first three characters followed by "...", and a
        // two-character name shows unchanged.
        if (!TextUtils.isEmpty(text) && text.length() > 3) {
            text = text.substring(0, 3) + "...";
            mTvCity.setTextSize(11f);
        } else {
            mTvCity.setTextSize(13f);
        }
        mTvCity.setText(text);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.logTagged(TAG, "hidden = " + hidden);
        // Reapplies the status bar styling each time the fragment is shown. The colour is applied
        // only above API 19, but light mode is set on every version.
        if (!hidden) {
            //首页状态栏处理颜色
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setColorNoTranslucent(mActivity, getResources().getColor(R.color.white));
            }
            SystemUtils.setLightStatusBar(mActivity.getWindow(), true);
        }
    }


    public void refreshCurrentFragment() {
        // fragments stays null until initView has run, so an earlier call does nothing.
        if (fragments == null) {
            return;
        }
        DebugLog.logTagged(TAG, "mCurrentPosition = " + currentPosition);
        // Scrolls the last selected tab back to the top. Only the values 0 to 3 match a case.
        switch (currentPosition) {
            case 0:
                ((RecFragment) fragments.get(0)).scrollToTop();
                break;
            case 1:
                ((ActiveFragment) fragments.get(1)).scrollToTop();
                break;
            case 2:
                ((NewFragment) fragments.get(2)).scrollToTop();
                break;
            case 3:
                ((FollowFragment) fragments.get(3)).scrollToTop();
                break;
        }
    }


    /**
     * Stores the location for the two location bus handlers and marks it present. It does not
     * update the label or any tab itself.
     */
    public void setLocation(AddressBean location) {
        hasLocation = true;
        this.location = location;
    }
}
