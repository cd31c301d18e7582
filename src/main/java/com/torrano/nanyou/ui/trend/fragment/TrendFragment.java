/*
 * Runs a two-tab feed screen: a collapsing header holds horizontal hot-post and topic lists and a
 * banner row, and below it a pager holds an index feed page and a same-city page. The fragment
 * keeps the location and filter state (city, province, whole-province flag and located flags) and
 * pushes it into whichever child page is current, so most actions branch on the pager's current
 * item, 0 or 1. Location arrives from MsApplication.addressBean at start-up, from an AddressBean
 * bus event, from the AMap client started after a permission request, and from the filter dialog's
 * address picker; ensure() applies the dialog's confirmed choice and reloads the child page. RxBus
 * subscriptions keep the audio-chat banner's unread count current. App bar offsets are forwarded
 * to the current child and used by handleTouch to finish a partial collapse. initEventAndData must
 * run first, because it creates the adapters, child pages and location client that the other
 * methods use.
 */
package com.torrano.nanyou.ui.trend.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AddressBean;
import com.torrano.nanyou.module.bean.DynamicNewsNumberBean;
import com.torrano.nanyou.module.bean.HomeRecBannerBean;
import com.torrano.nanyou.module.bean.HotDynamicList;
import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.module.bean.TrendCityEvent;
import com.torrano.nanyou.module.db.AudioCovDB;
import com.torrano.nanyou.module.event.NewDynamicNumBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.AudioChatActivity;
import com.torrano.nanyou.ui.main.adapter.HomeRecBannerAdapter;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.main.fragment.MainSameCityFragment;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.ui.trend.activity.HotTrendActivity;
import com.torrano.nanyou.ui.trend.activity.MoreTopicActivity;
import com.torrano.nanyou.ui.trend.activity.TopicDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendMsgListActivity;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.AddressPickTask;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.dialog.MainFilterDialog;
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
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表Fragment
 */

public class TrendFragment extends SimpleFragment
        implements SwipeRefreshLayout.OnRefreshListener, MainFilterDialog.FilterListener, AppBarLayout.OnOffsetChangedListener {

    public static final String TAG = "TrendFragment";

    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.sw_main_top)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.trend_viewpager)
    LazyViewPager mTrendViewpager;
    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.trend_iv_search)
    TextView mTrendTvSearch;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    @BindView(R.id.layout_content)
    FrameLayout mFrameLayout;

    /**
     * Horizontal list of hot posts, filled by loadHotData.
     */
    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;

    /**
     * Horizontal list of recommended topics, filled by loadHotData.
     */
    @BindView(R.id.recycler_hot_topic)
    RecyclerView mRecyclerHotTopic;

    /**
     * Top audio view, also stored on MsApplication and reinitialised whenever the fragment resumes
     * or is shown again.
     */
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;

    /**
     * Banner row; showRecBanner sets its span count to the number of banners, so every banner sits
     * in a single row.
     */
    @BindView(R.id.main_rec_header_recycler)
    RecyclerView mRecyclerView;

    /**
     * Badge for new feed messages; showNewsNumber shows it and onBtnMsgClicked hides it again.
     */
    @BindView(R.id.btn_new_msg)
    TextView mBtnNewMsg;


    //热门动态的adapter
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotDynamicAdapter;
    //热门话题的adapter
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> topicAdapter;
    //banner
    private HomeRecBannerAdapter bannerAdapter;
    /**
     * Tab titles from R.array.trendTitle; their count drives the indicator's tab count and the
     * pager's offscreen limit.
     */
    private String[] titles;
    //分页的fragment
    private TrendIndexFragment indexFragment;
    private MainSameCityFragment sameCityFragment;
    /**
     * Child pages in tab order: index 0 is the index feed and index 1 is the same-city page, and
     * every getCurrentItem() branch in this class relies on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    //判断某页面是否显示
    public boolean isShown;

    /**
     * Set once the AddressBean event has filled the child pages' location; refreshIfReady needs
     * both this and isShown, which this class never sets itself.
     */
    private boolean addressReady;

    //定位相关
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Loading dialog from the latest startLocating(true) call; it is dismissed when the permission
     * result arrives.
     */
    private Dialog loadingDialog;
    /**
     * Builder of the filter dialog that last asked for location; the location listener writes the
     * found city into its location button.
     */
    private MainFilterDialog.Builder filterBuilder;

    /**
     * Last province and city picked in chooseCity, used to open the picker at that choice next
     * time; null until the first pick.
     */
    private AddressBean selectedAddress;
    /**
     * City and province taken from the app's stored address or from ensure(); while the city is
     * empty, the AddressBean event may fill it.
     */
    private String city;
    private String province;
    /**
     * True when the last pick meant a whole province rather than one city; it is copied into the
     * current tab's isRefreshing or isRequesting field.
     */
    private boolean isAllProvince;
    /**
     * Whether the current place came from positioning rather than a manual pick; it is copied into
     * the tab's hasLoaded or isLoading field.
     */
    private boolean isLocated;

    /**
     * Set only by requestLocation; it makes the next successful fix reload the current tab once
     * and is then cleared.
     */
    private boolean needLocate;

    //offset & count
    private int appBarOffset;
    /**
     * These hold the offset and the bar's total scroll range captured at ACTION_DOWN, which
     * handleTouch compares with appBarOffset at ACTION_UP.
     */
    private int downOffset, totalScrollRange;

    String bannerJson = "{\"list\":[\n" +
            "{\"id\":181,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.dalao.nanyou.ui.main.activity.AudioChatActivity\",\"imgUrl\":\"http://assets.example/banner-pic/upload-file1555401146637.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"果果墙\",\"title\":\"语音聊\"},\n" +
            "{\"id\":181,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.dalao.nanyou.ui.main.activity.HkWallActivity\",\"imgUrl\":\"http://assets.example/banner-pic/upload-file1555401146637.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"果果墙\",\"title\":\"音乐墙\"}," +
            "{\"id\":183,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.dalao.nanyou.ui.trend.activity.AudioDynamicActivity\",\"imgUrl\":\"http://assets.example/banner-pic/upload-file1553762548550.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"果果语音\",\"title\":\"果果语音\"}," +
            "{\"id\":184,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.dalao.nanyou.ui.reward.activity.RewardhallActivity\",\"imgUrl\":\"http://assets.example/banner-pic/upload-file1553762617566.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"悬赏大厅\",\"title\":\"悬赏大厅\"},\n" +
            "\n" +
            "{\"id\":185,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[{\\\"key\\\":\\\"type\\\",\\\"value\\\":\\\"4\\\"},{\\\"key\\\":\\\"title\\\",\\\"value\\\":\\\"颜值聊主\\\"}]\",\"redirectUrl\":\"com.dalao.nanyou.ui.main.activity.MainListActivity\",\"imgUrl\":\"http://assets.example/banner-pic/upload-file1553762849269.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"颜值聊主\",\"title\":\"颜值聊主\"}\n" +
            "\n" +
            "\n" +
            "\n" +
            "]\n" +
            "\n" +
            "}";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend;
    }

    @Override
    protected void initEventAndData() {
        // Binds PlayerService through the application's shared connection when no instance is
        // registered yet; BIND_AUTO_CREATE creates the service if needed.
        if (MsApplication.getPlayerService() == null) {//服务没开启则开启一下服务
            context.bindService(new Intent(context.getApplicationContext(), PlayerService.class)
                    , MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        // Above KitKat, this paints a white status bar with dark icons; onHiddenChanged repeats
        // the same step each time the fragment is shown again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColorNoTranslucent(activity, getResources().getColor(R.color.white));
            //修改为亮色
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Pull-to-refresh calls onRefresh, which reloads the current tab and the header lists.
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(this);

        subscribeEvents();

        // Creates both header adapters before loadHotData runs inside this call, since its
        // callbacks write straight into them.
        initRecyclerViews();

        // Creates the two child pages and copies any address already known into them.
        initViewPager();

        // Stores the top audio view in a static field of the application object, which then holds
        // a reference to this fragment's view.
        MsApplication.audioTopView = mTopAudioView;

        // Only builds and configures the location client; positioning starts later, in
        // startLocating.
        initLocation();
    }

    private void subscribeEvents() {
        // The city event is only logged and changes no state.
        addSubscribe(RxBus.getInstance().toFlowable(TrendCityEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<TrendCityEvent>() {
                    @Override
                    public void onNext(TrendCityEvent trendCiyEvent) {
                        DebugLog.logTagged(TAG, "trendCiyEvent.mustCityQueryStatus = " + trendCiyEvent.mustCityQueryStatus);
                    }
                }));
        // The event only signals a change; the values themselves are read from
        // MsApplication.addressBean.
        addSubscribe(RxBus.getInstance().toFlowable(AddressBean.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<AddressBean>() {
                    @Override
                    public void onNext(AddressBean addressBean) {
                        // Applies the stored address only while no city is set yet, so a city that
                        // was already chosen or located is not overwritten.
                        if (TextUtils.isEmpty(city)) {
                            city = MsApplication.addressBean.city;
                            city = FormatUtils.normalizeCity(city);
                            province = MsApplication.addressBean.province;
                            // indexFragment and sameCityFragment are assigned together in
                            // initViewPager, so this check also covers sameCityFragment.
                            if (indexFragment != null) {
                                isLocated = true;
                                indexFragment.hasLoaded = isLocated;
                                sameCityFragment.isLoading = isLocated;

                                indexFragment.currentCity = city;
                                indexFragment.district = province;
                                // Mode 1 is the value ensure() also sets whenever a city or
                                // district is present; mode 2 is used there when both are empty.
                                indexFragment.mode = 1;

                                sameCityFragment.locationCode = city;
                                sameCityFragment.searchKeyword = province;

                                // The refresh happens now only if isShown is already true;
                                // otherwise refreshIfReady has to be called again later.
                                addressReady = true;
                                refreshIfReady();
                            }
                        }
                    }
                }));
        // Each AudioCovDB event recomputes the unread audio message count and writes it into every
        // banner item that opens AudioChatActivity; a count of 0 becomes "" and 3 becomes "3".
        addSubscribe(RxBus.getInstance().toFlowable(AudioCovDB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<AudioCovDB>() {
                    @Override
                    public void onNext(AudioCovDB unReadCount) {
                        int num = AudioMsgManager.getInstance().getMsgCount();
                        String numStr = num == 0 ? "" : num + "";
                        DebugLog.logTagged(TAG, "num  = " + numStr);

                        //要更新的数量
                        if (bannerAdapter != null) {
                            List<HomeRecBannerBean.HomeRecBannerListBean> listBeans = bannerAdapter.getData();
                            for (int i = 0; i < listBeans.size(); i++) {
                                HomeRecBannerBean.HomeRecBannerListBean listBean = listBeans.get(i);
                                if (AudioChatActivity.class.getName().equals(listBean.redirectUrl)) {
                                    listBean.msgNum = numStr;
                                    // notifyDataSetChanged runs once per matching item and redraws
                                    // the whole banner row each time.
                                    bannerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }));
        // App bar offsets reach onOffsetChanged, which stores them for handleTouch and forwards
        // them to the current tab.
        mAppbar.addOnOffsetChangedListener(this);
    }

    /**
     * When newsNumber is positive, shows the badge with the count formatted into
     * R.string.trend_new_msg; zero or a negative value hides it.
     */
    public void showNewsNumber(DynamicNewsNumberBean dynamicNewsNumberBean) {
        if (dynamicNewsNumberBean.newsNumber > 0) {
            mBtnNewMsg.setVisibility(View.VISIBLE);
            mBtnNewMsg.setText(getString(R.string.trend_new_msg, dynamicNewsNumberBean.newsNumber));
        } else {
            mBtnNewMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the index feed only when addressReady and isShown are both true; the same-city
     * page is not refreshed here.
     */
    public void refreshIfReady() {
        if (addressReady && isShown) {
            if (indexFragment != null) {
                indexFragment.refresh();
            }
        }
    }

    /**
     * Both header lists scroll horizontally; their adapters start empty and loadHotData fills
     * them.
     */
    private void initRecyclerViews() {
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hotDynamicAdapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(hotDynamicAdapter);

        topicAdapter = createTopicAdapter();
        mRecyclerHotTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHotTopic.setAdapter(topicAdapter);

        loadHotData();
    }

    private void initViewPager() {
        indexFragment = TrendIndexFragment.newInstance(0);
        sameCityFragment = new MainSameCityFragment();


        // The order of these two add calls fixes the tab positions used throughout the class.
        fragments.add(indexFragment);
        fragments.add(sameCityFragment);

        //判断定位到城市
        if (MsApplication.addressBean != null) {
            // When the app already holds an address, the pages start with it and with their
            // located flags set; otherwise whatever city and province hold at this point, possibly
            // null, is pushed.
            isLocated = true;
            city = MsApplication.addressBean.city;
            city = FormatUtils.normalizeCity(city);
            province = MsApplication.addressBean.province;
            indexFragment.hasLoaded = isLocated;
            sameCityFragment.isLoading = isLocated;
        }

        indexFragment.currentCity = city;
        indexFragment.district = province;

        sameCityFragment.locationCode = city;
        sameCityFragment.searchKeyword = province;


        titles = context.getResources().getStringArray(R.array.trendTitle);


        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), titles, fragments);
        mTrendViewpager.setAdapter(pagerAdapter);
        // Keeps every tab's page alive off screen, so switching tabs does not recreate the pages.
        mTrendViewpager.setOffscreenPageLimit(titles.length);

        //设置indicator
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title scales when selected, and tapping a title switches the pager to that
                // index.
                SimplePagerTitleView simplePagerTitleView
                        = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setPadding(3);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_grey));
                simplePagerTitleView.setSelectTypeBold(true);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTrendViewpager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a fixed rounded line, 10dp wide and 3dp high, instead of one
                // sized to the title.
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
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // The indicator gets its page callbacks only from this listener, so all three callbacks
        // must be forwarded to keep it in step with the pager.
        mTrendViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);

                DebugLog.logTagged(TAG, "position = " + position);
                // Selecting a tab reruns that page's initEventAndData. The filter icon and search
                // text turn red when the page has the filter flag ensure() sets (hidden for tab 0,
                // visibleFlag for tab 1), and black otherwise.
                switch (position) {
                    case 0: {
                        // This local variable shadows the field, but both refer to the same page
                        // taken from the fragments list.
                        TrendIndexFragment indexFragment = (TrendIndexFragment) fragments.get(position);
                        indexFragment.initEventAndData();
                        indexFragment.refreshAdapter();

                        if (indexFragment.hidden) {
                            mIvFilter.setImageResource(R.drawable.ic_filter_red);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
                        } else {
                            mIvFilter.setImageResource(R.drawable.ic_filter_black);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_text_black));
                        }
                        break;
                    }
                    case 1: {
                        MainSameCityFragment sameCityFragment = (MainSameCityFragment) fragments.get(position);
                        sameCityFragment.initEventAndData();
                        if (sameCityFragment.visibleFlag) {
                            mIvFilter.setImageResource(R.drawable.ic_filter_red);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
                        } else {
                            mIvFilter.setImageResource(R.drawable.ic_filter_black);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_text_black));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Sends three independent requests for hot posts, recommended topics and banners, and each
     * result replaces its list when it arrives; this runs at start-up and on every
     * pull-to-refresh.
     */
    public void loadHotData() {
        addSubscribe(dataManager.getHotDynamicList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        hotDynamicAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                }));

        addSubscribe(dataManager.getTopicHomeRecommend()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicRecommendBean>() {
                    @Override
                    public void onNext(TopicRecommendBean topicRecommendBean) {
                        topicAdapter.setNewData(topicRecommendBean.list);
                    }
                }));

        addSubscribe(dataManager.getHomeRecommendBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomeRecBannerBean>() {
                    @Override
                    public void onNext(HomeRecBannerBean bannerBean) {
                        // An empty or missing list leaves the banner untouched, which also keeps
                        // showRecBanner from building a grid with zero spans, a count
                        // GridLayoutManager rejects.
                        if (bannerBean != null && bannerBean.list != null && bannerBean.list.size() > 0) {
                            showRecBanner(bannerBean);//banner的
                        }
                    }
                }));
    }

    /**
     * Builds a new adapter on every call, with one grid column per banner, so 5 banners give 5
     * columns in one row. Unread counts are written into the items before the adapter is attached,
     * so the first draw already shows them.
     */
    private void showRecBanner(HomeRecBannerBean bannerBean) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, bannerBean.list.size());
        mRecyclerView.setLayoutManager(gridLayoutManager);
        bannerAdapter = new HomeRecBannerAdapter(bannerBean.list);

        int num = AudioMsgManager.getInstance().getMsgCount();
        String numStr = num == 0 ? "" : num + "";
        DebugLog.logTagged(TAG, "num  = " + numStr);
        for (int i = 0; i < bannerBean.list.size(); i++) {
            HomeRecBannerBean.HomeRecBannerListBean listBean = bannerBean.list.get(i);
            if (AudioChatActivity.class.getName().equals(listBean.redirectUrl)) {
                listBean.msgNum = numStr;
            }
        }
        mRecyclerView.setAdapter(bannerAdapter);
    }

    /**
     * On topic cards, an empty title or slogan becomes empty text, and the background URL passes
     * through toOssUrl480Alt; tapping a card opens TopicDetailActivity with its topicId.
     */
    @NonNull
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> createTopicAdapter() {
        BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> adapter
                = new BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder>(R.layout.item_rec_topic, new ArrayList<TopicRecommendBean.ListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : mContext.getString(R.string.topic_area, item.title))
                        .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);
                ImageView ivBac = helper.getView(R.id.iv_topic_bac);
                GlideImageLoader.loadImageWithCrossFade(mContext, TextUtils.isEmpty(item.imgUrl) ? "" : ImageUrlHelper.toOssUrl480Alt(item.imgUrl), ivBac);

                ImageView ivLabel = helper.getView(R.id.iv_label);
                // Visibility is set in both branches because RecyclerView reuses item views, and a
                // reused view would otherwise keep the previous item's label.
                if (!TextUtils.isEmpty(item.labelUrl)) {
                    GlideImageLoader.loadImageWithCrossFade(mContext, item.labelUrl, ivLabel);
                    ivLabel.setVisibility(View.VISIBLE);
                } else {
                    ivLabel.setVisibility(View.GONE);
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicRecommendBean.ListBean topic = (TopicRecommendBean.ListBean) adapter.getItem(position);
                TopicDetailActivity.start(context, topic.topicId);
            }
        });

        return adapter;
    }

    /**
     * On hot-post cards, the photo URL passes through toOssUrl480 and shows a placeholder while
     * loading; tapping a card launches TrendDetailActivity with the post's dynamicId and 1.
     */
    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotAdapter() {
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter
                = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>
                (R.layout.item_hot_dynamic, new ArrayList<HotDynamicList.DynamicHotListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView imageView = helper.getView(R.id.item_iv_hot_dynamic);
                // The audio-type label is visible only when dynamicType equals 2.
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);//是否显示语音类型
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl480(item.photo), R.drawable.ic_load_none, imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotDynamicList.DynamicHotListBean item = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launch(context, item.dynamicId, 1);
            }
        });
        return adapter;
    }


    /**
     * Each time the fragment resumes, reinitialises the top audio view and refreshes the index
     * feed's adapter, but only once the views are bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logTagged(TAG, "onResume");
        if (mTopAudioView != null) {
            mTopAudioView.initView();
            if (indexFragment != null) {
                indexFragment.refreshAdapter();
            }
        }
    }

    /**
     * When the fragment is shown again, this restores the light status bar, may prompt for
     * notification permission and repeats the onResume refresh; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.logTagged(TAG, "hidden = " + hidden);
        if (!hidden) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setColorNoTranslucent(activity, getResources().getColor(R.color.white));
                //修改为亮色
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            applyStatusBar();
            if (mTopAudioView != null) {
                Log.d(TAG, "onHiddenChanged: ");
                mTopAudioView.initView();
                if (indexFragment != null) {
                    indexFragment.refreshAdapter();
                }
            }
        }
    }

    /**
     * Opens the message list, hides the badge at once and posts a NewDynamicNumBean on RxBus.
     */
    @OnClick(R.id.btn_new_msg)
    public void onBtnMsgClicked() {
        startActivity(new Intent(context, TrendMsgListActivity.class));
        mBtnNewMsg.setVisibility(View.GONE);
        RxBus.getInstance().post(new NewDynamicNumBean());
    }


    /**
     * 申请权限
     */
    private void applyStatusBar() {
        // Prompts for notification permission only when customer info exists and its certification
        // field equals "1"; any other value, or no info, skips the prompt.
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
            SystemUtils.promptNotificationPermission(context, false);
        }
    }

    /**
     * Returns 0, the first tab's position, when the pager is not bound.
     */
    public int getCurrentPage() {
        if (mTrendViewpager == null)
            return 0;

        return mTrendViewpager.getCurrentItem();
    }


    @OnClick(R.id.iv_more_hot)
    public void onMoreHotClicked(View v) {
        context.startActivity(new Intent(context, HotTrendActivity.class));
    }

    @OnClick(R.id.iv_more_topic)
    public void onMoreTopicClicked(View v) {
        context.startActivity(new Intent(context, MoreTopicActivity.class));
    }


    /**
     * 筛选按钮
     */
    @OnClick(R.id.layout_filter)
    public void onClickedFilter() {
        // Opens the filter dialog with the current tab's values: tab 0 passes the index feed's
        // district, city, filterId, hasLoaded, isRefreshing and followMode, and any other tab
        // passes the same-city page's fields. The dialog calls back into chooseCity, location and
        // ensure on this fragment.
        if (mTrendViewpager != null) {
            if (mTrendViewpager.getCurrentItem() == 0) {
                DialogUtils.showMainFilterDialog(context, this,
                        indexFragment.district,
                        indexFragment.currentCity,
                        indexFragment.filterId,
                        false,
                        indexFragment.hasLoaded, indexFragment.isRefreshing,
                        indexFragment.followMode, true);


            } else {
                DialogUtils.showMainFilterDialog(context, this,
                        sameCityFragment.searchKeyword,
                        sameCityFragment.locationCode,
                        sameCityFragment.cityId,
                        true,
                        sameCityFragment.isLoading, sameCityFragment.isRequesting, false, false);
            }
        }
    }

    /**
     * Opens an address picker with no county column and with three province entries hidden. The
     * picked place is written into the current tab and into the dialog's city button, but the tab
     * reloads only later, when ensure() runs.
     */
    @Override
    public void chooseCity(final MainFilterDialog.Builder builder) {
        // 省市区选择器
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideCounty(true);
        task.setHideProvince("港澳台");
        task.setHideProvince("海外");
        task.setHideProvince("全国");
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A manual pick clears the located flag on the current tab only.
                isLocated = false;
                if (mTrendViewpager != null) {
                    if (mTrendViewpager.getCurrentItem() == 0) {
                        indexFragment.hasLoaded = isLocated;
                    } else {
                        sameCityFragment.isLoading = isLocated;
                    }
                }

                String districtName;

                String cityName = city.getAreaName();
                // For the four municipalities the district stays empty, and for any other province
                // it is the province name; for example, a city under 上海 gives districtName "".
                if (province.getAreaName().equals("北京") || province.getAreaName().equals("上海")
                        || province.getAreaName().equals("天津") || province.getAreaName().equals("重庆")) {
                    districtName = "";
                } else {
                    districtName = province.getAreaName();
                }

                // Remembers the raw picked names so the picker reopens at this choice next time.
                selectedAddress=new AddressBean(province.getAreaName(),city.getAreaName());
                // When the whole-province entry ("全省") is picked, the button shows the district
                // name instead, so picking it under a province P shows P; for a municipality this
                // text is empty.
                if ("全省".equals(cityName)) {
                    isAllProvince = true;
                    builder.setIsAllProvince(true);
                    cityName = districtName;
                } else {
                    // 城市名字的规范处理
                    cityName = FormatUtils.normalizeCity(cityName);
                    isAllProvince = false;
                    builder.setIsAllProvince(false);
                }
                // In whole-province mode, the tab's current city is left as it was and only the
                // district changes.
                if (mTrendViewpager != null) {
                    if (mTrendViewpager.getCurrentItem() == 0) {
                        indexFragment.isRefreshing = isAllProvince;
                        if (!isAllProvince)
                            indexFragment.currentCity = cityName;
                        indexFragment.district = districtName;
                    } else {
                        sameCityFragment.isRequesting = isAllProvince;
                        if (!isAllProvince)
                            sameCityFragment.locationCode = cityName;
                        sameCityFragment.searchKeyword = districtName;
                    }
                }
                builder.mBtnChooseCity.setText(cityName);
            }
        });
        // Reopens the picker at the last pick, or at a fixed default province and city the first
        // time; if execute throws, it retries with the nationwide entry.
        try {
            if(selectedAddress!=null)
                task.execute(selectedAddress.province, selectedAddress.city);
            else
                task.execute("广东省", "深圳");
        } catch (Exception e) {
            e.printStackTrace();
            task.execute("全国", "全国");
        }
    }

    /**
     * Applies the filter dialog's confirmed choice to the current tab and reloads it; province and
     * city are overwritten with the given values even when they are empty.
     */
    @Override
    public void ensure(String district, String city, Integer cityId, boolean doyenFirst, boolean cityEnabled) {
        this.province = district;
        this.city = city;
        // On tab 0, cityEnabled turns the filter icon red and sets hidden, which onPageSelected
        // checks later. Empty district and city give mode 2; otherwise mode 1 stores the new
        // place. filterId and followMode are then set and the feed refreshes.
        if (mTrendViewpager.getCurrentItem() == 0) {
            if (cityEnabled) {
                indexFragment.hidden = true;
                mIvFilter.setImageResource(R.drawable.ic_filter_red);
                mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
            }
            if (TextUtils.isEmpty(district) && TextUtils.isEmpty(city)) {
                indexFragment.mode = 2;
            } else {
                indexFragment.mode = 1;
                indexFragment.currentCity = city;
                indexFragment.district = district;
            }

            indexFragment.filterId = cityId;
            indexFragment.followMode = doyenFirst;
            indexFragment.refresh();

        } else {
            // On the other tab, the place and cityId are set and the first page reloads before the
            // filter marking is applied.
            sameCityFragment.locationCode = city;
            sameCityFragment.searchKeyword = district;
            sameCityFragment.cityId = cityId;
            sameCityFragment.loadFirstPage();
            if (cityEnabled) {
                sameCityFragment.visibleFlag = true;
                mIvFilter.setImageResource(R.drawable.ic_filter_red);
                mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
            }
        }
    }


    /**
     * Keeps the dialog builder so the location listener can write the found city into its button,
     * then starts locating with the loading dialog.
     */
    @Override
    public void location(final MainFilterDialog.Builder builder) {
        filterBuilder=builder;

        startLocating(true);//先定位
    }

    /**
     * Returns the current tab's stored province, or "" when the pager is not bound or the position
     * is neither 0 nor 1.
     */
    @Override
    public String getCurrentProvince(){
        String address="";
        if (mTrendViewpager != null) {
            switch (mTrendViewpager.getCurrentItem()) {
                case 0:
                    address=indexFragment==null?"":indexFragment.district;
                    break;
                case 1:
                    address=sameCityFragment==null?"":sameCityFragment.searchKeyword;
                    break;
                default:
                    break;
            }
        }

        return address;
    }


    /**
     * Uses battery-saving mode with address lookup on, so successful results carry the city and
     * province names that the listener copies into the tabs.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy（高精度）、Battery_Saving（低功耗）、Device_Sensors（仅设备，Gps）
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗模式

        // 设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);

        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * @param needFilterDialog 是否显示"定位中"的加载框
     */
    private void startLocating(final boolean needFilterDialog) {
        // The loading dialog appears before the permission request and is dismissed after each
        // permission result, whatever the outcome; the location itself arrives later, in
        // locationListener.
        if (needFilterDialog) {
            loadingDialog = DialogUtils.showLoadingDialog(context, "定位中...", true);
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        addSubscribe(rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a granted permission starts the client; a denial shows one of two
                        // toasts, depending on whether the system would still show a rationale.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            locationClient.startLocation();
                            Log.d(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                            ToastUtils.showShortToast("请打开app的定位权限！");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            Log.d(TAG, permission.name + " is denied.");
                            ToastUtils.showShortToast("请到应用设置页面打开app的定位权限！");
                        }
                        DialogUtils.dismissLoadingDialog(loadingDialog);
                    }
                }));
    }

    /**
     * Handles each location callback and calls stopLocation at the end of every callback, so each
     * startLocation yields at most one fix.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // 定位成功
                if (aMapLocation.getErrorCode() == 0) {
                    // On success, the city and province are copied into the current tab only and
                    // its located flag is set; the other tab keeps its own values.
                    String locationCode = aMapLocation.getCity();
                    String locationProvince = aMapLocation.getProvince();

                    isLocated = true;
                    if (mTrendViewpager != null) {
                        if (mTrendViewpager.getCurrentItem() == 0) {
                            indexFragment.hasLoaded = isLocated;
                        } else {
                            sameCityFragment.isLoading = isLocated;
                        }
                    }

                    Log.d(TAG, "locationCity = " + locationCode
                            + ",locationProvince = " + locationProvince);
                    if (filterBuilder != null)
                        filterBuilder.mBtnLocation.setText(locationCode);
                    isAllProvince = false;
                    if (mTrendViewpager != null) {
                        if (mTrendViewpager.getCurrentItem() == 0) {
                            indexFragment.isRefreshing = isAllProvince;
                            indexFragment.district = locationProvince;

                            indexFragment.currentCity = locationCode;
                        } else {
                            sameCityFragment.isRequesting = isAllProvince;
                            sameCityFragment.searchKeyword = locationProvince;

                            sameCityFragment.locationCode = locationCode;
                        }
                    }
                    // Only a location asked for through requestLocation reloads the tab, and only
                    // once.
                    if (needLocate) {
                        if (mTrendViewpager.getCurrentItem() == 0) {
                            indexFragment.refresh();
                        } else {
                            sameCityFragment.loadFirstPage();
                        }
                        needLocate = false;
                    }

                } else {
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());

                    // For error code 12 a toast asks for the location permission; other error
                    // codes are only logged.
                    if (aMapLocation.getErrorCode() == 12) {
                        ToastUtils.showShortToast("请打开app的定位权限");
                    }
                }
            } else {
                DebugLog.logTagged(TAG, "aMapLocation为空");
            }
            stopLocation();
        }
    };

    /**
     * 请求一次定位
     */
    public void requestLocation() {
        // Flags the next successful fix to reload the current tab, then starts locating with the
        // loading dialog.
        needLocate = true;
        startLocating(true);
    }

    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }


    @Override
    public void onDestroy() {
        // Stops the location client, unregisters the listener and destroys the client before the
        // base class's onDestroy runs.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    public void stopRefresh() {
        // Does nothing when the layout is not bound or no refresh spinner is showing.
        if (mSwLayout != null && mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(false);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // Does nothing when the layout is not bound.
        if (mSwLayout != null) {
            mSwLayout.setEnabled(enabled);
        }
    }

    /**
     * 监听AppBarLayout偏移量
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, final int offset) {
        // Returns early while the pager is not bound; otherwise it stores the offset for
        // handleTouch and forwards it to the current tab only.
        if (mTrendViewpager == null) return;
        appBarOffset = offset;
        if (mTrendViewpager.getCurrentItem() == 0) {
            indexFragment.onOffsetChanged(appBarLayout, offset);
        } else {
            sameCityFragment.onAppBarOffsetChanged(appBarLayout, offset);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current tab (the index feed through loadList(false), the same-city page
        // through loadFirstPage) and always reloads the header lists; with no pager it only stops
        // the spinner.
        if (mTrendViewpager != null) {
            switch (mTrendViewpager.getCurrentItem()) {
                case 0:
                    if (indexFragment != null) {
                        indexFragment.loadList(false);
                    }
                    break;
                case 1:
                    if (sameCityFragment != null) {
                        sameCityFragment.loadFirstPage();
                    }
                    break;
                default:
                    break;
            }
            loadHotData();
        } else {
            mSwLayout.setRefreshing(false);
        }
    }

    public void handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // The offset and scroll range are captured at touch-down, because the offset keeps
            // changing while the finger moves.
            case MotionEvent.ACTION_DOWN:
                downOffset = appBarOffset;
                totalScrollRange = mAppbar.getTotalScrollRange();
                DebugLog.logTagged(TAG, "totalScrollRange = " + totalScrollRange);
                break;
            case MotionEvent.ACTION_UP:
                // AppBarLayout offsets run from 0 when expanded down to -totalScrollRange when
                // collapsed, so a positive difference means the bar moved up during the gesture.
                // For example, down at -100, up at -160 with a range of 300 gives temp 60, which
                // lies between 0 and 300, so the bar collapses fully with animation. A gesture
                // from 0 to -300 gives 300 and is left alone.
                int temp = downOffset - appBarOffset;//>0是下滑
                DebugLog.logTagged(TAG, "temp = " + temp);
                // A zero scroll range means there is nothing to collapse, so no check is made.
                if (totalScrollRange > 0) {
                    if (temp > 0 && temp < totalScrollRange) {
                        mAppbar.setExpanded(false, true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
