/*
 * Drives a paged people list for one screen. It builds a home-list query from the list type,
 * location, range and age filters, fetches it through HttpRepository, replaces nicknames with
 * locally saved remarks, and hands the result to the view on the main thread. loadMore starts
 * again at page 1 after normalising city and region, while refresh asks for the following page and
 * steps the counter back if that request fails. For the recommend list a banner is fetched and
 * spliced into the page, and for the activity list the response decides city prompts and bus
 * events. A separate follow feed pages through several indexes in loadFollowPage.
 */
package com.torrano.nanyou.live;

import android.app.Activity;
import android.content.DialogInterface;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.live.contract.RecommendContract;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.event.MainCityEvent;
import com.torrano.nanyou.module.event.MainCityRefreshEvent;
import com.torrano.nanyou.module.event.RecBannerNotifyEvent;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import javax.inject.Inject;

/**
 * Setters only store state and nothing is fetched until loadMore, refresh or loadFollowPage is
 * called, so filters and location must be set before those calls.
 */
public class MainListPresenter extends BasePresenter<RecommendContract.View2> implements RecommendContract.Presenter {

    public static final String LOG_TAG = "MainListPresenter";
    /**
     * Page of the main list: loadMore resets it to 1 and refresh pre-increments it, so after one
     * loadMore and two refreshes it is 3.
     */
    private int page = 1;
    private String filter = "0";
    /**
     * Chooses what runs after a loadMore result: TYPE_RECOMMEND may add a banner, TYPE_ACTIVITY
     * runs the city checks, and any other value only appends.
     */
    private String listType = "activity";
    private String userType = "ordinary";

    /**
     * Range and age bounds go to getHomeList unchanged; setRangeFilter replaces all four together
     * with filter, and no ordering between min and max is checked.
     */
    private int rangeStart = 50;
    private int rangeEnd = 500;
    private int ageMin = 18;
    private int ageMax = 60;
    /**
     * followPage is the page within the current followPageIndex; both only change inside
     * loadFollowPage.
     */
    private int followPage = 1;
    private int followPageIndex = 1;
    /**
     * True once any follow page in the current index cycle returned items; a cycle that ends with
     * this still false stops the automatic paging.
     */
    private boolean followHadItems;
    /**
     * Placed before observeOn, so it runs before the switch to the main thread. It looks up each
     * item's customerId in GreenDao and overwrites nickName with the saved remark; items without a
     * remark keep their name, and a null bean or null item list passes through untouched.
     */
    private static final Function<HomeListBean, HomeListBean> REMARK_NAMES = new Function<HomeListBean, HomeListBean>() {
        @Override
        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
            if(homeListBean != null && homeListBean.homeDataDtos != null) {
                for (HomeListBean.HomeDataDtosBean bean : homeListBean.homeDataDtos) {
                    String id = bean.customerId;
                    MarkName markName = GreenDaoManager.getInstance().findMarkName(id);
                    if(markName != null) {
                        bean.nickName = markName.remark;
                    }
                }
            }
            return homeListBean;
        }
    };
    /**
     * Ensures MainCityRefreshEvent is posted at most once per presenter, since nothing here resets
     * it.
     */
    private boolean refreshEventSent;
    private LoadingSubscriber<HomeListBean> listSubscription;
    private LoadingSubscriber<HomeListBean> loadMoreSubscription;
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_NEW_PEOPLE = "newPeople";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_FOLLOW = "follow";
    /**
     * Assigned by MainListPresenter_MembersInjector after construction, so it is still null inside
     * the constructor; it backs the prefs, the dialogs and the report subscriber.
     */
    @Inject
    public Activity activity;

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setRangeFilter(String filter, int rangeStart, int rangeEnd, int ageMin, int ageMax) {
        this.filter = filter;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.ageMin = ageMin;
        this.ageMax = ageMax;
    }

    public void setFilter(String filter){
        this.filter = filter;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns this so query type and country can be set in one chain.
     */
    public MainListPresenter setQueryType(int queryType) {
        this.queryType = queryType;
        return this;
    }

    public MainListPresenter setCountry(String country) {
        this.country = country;
        return this;
    }

    public boolean isRefreshEventSent() {
        return refreshEventSent;
    }

    private final HttpRepository api;
    RealmHelper realmHelper;

    @Inject
    public MainListPresenter(HttpRepository api, RealmHelper realmHelper) {
        super();
        this.api = api;
        this.realmHelper = realmHelper;
    }

    /**
     * Restarts at page 1 and gives the page to appendList. First, city values 全国, 海外 and 全省 and
     * region values 全国, 海外 and 港澳台 become empty strings, and only 全国 as city also forces
     * queryScope 2. Example: city 全国 becomes "" with scope 2, and if the list type is activity
     * with a city query pending the scope then becomes 3.
     */
    @Override
    public void loadMore() {
        page = 1;
        if("全国".equals(city)) {
            city = "";
            queryScope = 2;
        }
        if("海外".equals(city)) {
            city = "";
        }
        if("全省".equals(city)) {
            city = "";
        }
        if("全国".equals(region)) {
            region = "";
        }
        if("海外".equals(region)) {
            region = "";
        }
        if("港澳台".equals(region)) {
            region = "";
        }
        // Runs after the normalisation, so a pending activity city query overrides the scope 2 set
        // for 全国.
        if (listType.equals(MainListPresenter.TYPE_ACTIVITY) && isCityQueryPending()) {
            queryScope = 3;
        }
        // The trailing 18 is sent with every list request, here and in refresh; unwrapResponse and
        // REMARK_NAMES run before the result reaches the main thread.
        listSubscription = api.getHomeList(queryScope, queryType, country, listType,filter, region,city, MsApplication.customerId, page, rangeStart, rangeEnd, ageMin, ageMax, 18)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(REMARK_NAMES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleResult(homeListBean);
                    }

                    private void handleResult(HomeListBean homeListBean) {
                        // The page reaches the view before any banner or city handling runs.
                        mView.appendList(homeListBean);
                        if(listType.equals(TYPE_RECOMMEND)) {
                            // The banner is requested only with more than four items because it is
                            // inserted at index 4.
                            if(homeListBean.homeDataDtos != null && homeListBean.homeDataDtos.size() > 4) {
                                loadBanner(homeListBean);
                            }
                        }
                        if(listType.equals(TYPE_ACTIVITY)) {
                            handleCityStatus(homeListBean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mView.showError(e.getDisplayMessage());
                    }
                });
        addSubscribe(listSubscription);
    }

    /**
     * Reached only for the activity list. With a city query pending it posts MainCityEvent, may
     * show a one-time dialog and clears the flag; otherwise it posts MainCityRefreshEvent once.
     */
    private void handleCityStatus(HomeListBean homeListBean) {
        // The dialog flag is stored per city under the prefix plus the current city and defaults
        // to true, so each city prompts until its dialog is confirmed once.
        Boolean isFirstShow = MsLivePrefs.getInstance(activity).getBooleanWithDefault("sp_is_first_show_alert" + city, true);
        if (isCityQueryPending()) {
            DebugLog.logTagged(LOG_TAG, "homeListBean.mustCityQueryStatus = " + homeListBean.mustCityQueryStatus);
            DebugLog.logTagged(LOG_TAG, "homeListBean.countryQueryType = " + homeListBean.countryQueryType);
            RxBus.getInstance().post(new MainCityEvent(homeListBean.mustCityQueryStatus, homeListBean.countryQueryType));
            //countryQueryType = 1, 2 , 3 国香海
            switch (homeListBean.countryQueryType) {
                case 1:
                    //mustCityQueryStatus == 2 时切换到全国，不展示文案
                    if (homeListBean.mustCityQueryStatus == 2) {
                        // Only the field changes and nothing is reloaded here; the next loadMore
                        // turns 全国 into an empty city with queryScope 2.
                        setCity("全国");
                    } else {
                        //展示文案
                        if(isFirstShow){
                            DialogUtils.showPositiveDialog(
                                        activity
                                        , activity.getString(R.string.city_tips, city)
                                        , activity.getString(R.string.ok)
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Storing false under the per-city key suppresses
                                                // the dialog for that city; the key uses the value
                                                // of city when the button is pressed.
                                                MsLivePrefs.getInstance(activity).putBoolean("sp_is_first_show_alert" + city, false);
                                            }
                                        }
                                );
                        }
                    }

                    break;
                // Cases 2 and 3 show a fixed area label rather than the city, yet still store the
                // flag under the current city's key.
                case 2://港澳台专区，展示文案
                    if(isFirstShow){
                        DialogUtils.showPositiveDialog(
                                    activity
                                    , activity.getString(R.string.city_tips, "港澳台专区")
                                    , activity.getString(R.string.ok)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            MsLivePrefs.getInstance(activity).putBoolean("sp_is_first_show_alert" + city, false);
                                        }
                                    }
                            );
                    }
                    break;
                case 3://展示文案
                    if(isFirstShow){
                        DialogUtils.showPositiveDialog(
                                    activity
                                    , activity.getString(R.string.city_tips, "海外专区")
                                    , activity.getString(R.string.ok)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            MsLivePrefs.getInstance(activity).putBoolean("sp_is_first_show_alert" + city, false);
                                        }
                                    }
                            );
                    }
                    break;
                default:
                    break;
            }
            // Cleared for every countryQueryType, unknown ones included, so these checks run once
            // per pending query.
            setCityQueryPending(false);
        } else if(!refreshEventSent) {
            refreshEventSent = true;
            RxBus.getInstance().post(new MainCityRefreshEvent());
        }
    }

    /**
     * homeListBean is the same object already passed to appendList. On success a row of item type
     * 1 holding the banner list is inserted at index 4 and RecBannerNotifyEvent carries the list
     * so the view can redraw; a null or empty banner list changes nothing. This request uses the
     * application component's API service, not the injected api.
     */
    private void loadBanner(final HomeListBean homeListBean) {
        addSubscribe(MsApplication.getAppComponent().getApiService().getHomePageBanner().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomePageBannerBean>(){
                    @Override
                    public void onNext(HomePageBannerBean bannerBean) {
                        handleBanner(bannerBean);
                    }

                    private void handleBanner(HomePageBannerBean bannerBean) {
                        if(bannerBean != null && bannerBean.list != null && bannerBean.list.size() > 0) {
                            HomeListBean.HomeDataDtosBean homeDataDtosBean = new HomeListBean.HomeDataDtosBean();
                            homeDataDtosBean.banner = bannerBean.list;
                            homeDataDtosBean.setItemType(1);
                            // Checked again because the banner arrives after the size was first
                            // tested.
                            if(homeListBean.homeDataDtos.size() > 4) {
                                homeListBean.homeDataDtos.add(4, homeDataDtosBean);
                                RxBus.getInstance().post(new RecBannerNotifyEvent(homeListBean.homeDataDtos));
                            }
                        }
                    }
                }));
    }

    /**
     * Set before loadMore so the activity list uses queryScope 3 and handleCityStatus reports the
     * server's city status; handleCityStatus clears it again.
     */
    public void setCityQueryPending(boolean cityQueryPending) {
        this.cityQueryPending = cityQueryPending;
    }

    public boolean isCityQueryPending() {
        return cityQueryPending;
    }

    private boolean cityQueryPending;

    /**
     * Asks for page + 1 with the same filters as loadMore but without normalising city or region
     * again, then passes the page to showHomeList. On error page is decremented, so the next call
     * repeats it: page 2 fails, page drops back to 1, and the next call asks for 2 again.
     */
    @Override
    public void refresh() {
        page++;
        loadMoreSubscription = api.getHomeList(queryScope, queryType, country, listType, filter, region, city, MsApplication.customerId, page, rangeStart, rangeEnd, ageMin, ageMax, 18)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(REMARK_NAMES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleResult(homeListBean);
                    }

                    private void handleResult(HomeListBean homeListBean) {
                        mView.showHomeList(homeListBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        page--;
                    }
                });
        addSubscribe(loadMoreSubscription);
    }

    String bannerJson = "{\n" +
            "        \"list\":[\n" +
            "            {\n" +
            "                \"id\":79,\n" +
            "                \"redirectType\":2,\n" +
            "                \"redirectTypeText\":\"跳转URL\",\n" +
            "                \"param\":\"[]\",\n" +
            "                \"redirectUrl\":\"https://test.app.example/app/shareCrazy/index.html?customerId=10000001\",\n" +
            "                \"imgUrl\":\"http://cdn.app.example/banner-pic/upload-file1539850875917.jpg\",\n" +
            "                \"showAreaType\":3,\n" +
            "                \"showAreaTypeText\":\"话题详情页\",\n" +
            "                \"description\":\"我恐高，但是为了完成他的心愿，和他一起完成了澳门塔双人跳。邀你一起记录自己做过最疯狂的事情。\",\n" +
            "                \"title\":\"你为他/她做过最疯狂的事情是什么呢？\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }";

    /**
     * Posts an action for the current customer. Code 0 restarts the list through loadMore and
     * toasts the message, and any other code only toasts it; no scheduler transformer is applied
     * in this chain.
     */
    public void reloadAfterResponse() {
        addSubscribe(api.postAction(MsApplication.customerId)
                .subscribeWith(new LoadingSubscriber<HttpResponse>() {

                    @Override
                    public void onNext(HttpResponse response) {
                        handleResponse(response);
                    }

                    private void handleResponse(HttpResponse response) {
                        if (response.getCode() == 0) {
                            loadMore();
                            ToastUtils.showShortToast(response.getMessage());
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }
                }));
    }

    /**
     * Sends content through updateStatus with RetryWithDelay(1, 800) on failure, then passes the
     * whole response to showResponse without checking its code.
     */
    public void sendReport(String content) {
        addSubscribe(api.updateStatus(content)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new LoadingSubscriber<HttpResponse>(activity) {

                    @Override
                    public void onNext(HttpResponse homeListBean) {
                        handleResponse(homeListBean);
                    }

                    private void handleResponse(HttpResponse response) {
                        mView.showResponse(response);
                    }
                }));
    }

    /**
     * followPage is incremented before the request, so starting from 1 the first call asks for
     * page 2, while after a reset to 0 the next call asks for page 1. Each request asks for 6
     * items at the current followPageIndex.
     */
    public void loadFollowPage() {
        followPage++;
        addSubscribe(api.getHomeByType(followPage, 6, followPageIndex)
                .retryWhen(new RetryWithDelay(1, 800))
                .compose(RxTransformers.applyIoWithAuth())
                .map(REMARK_NAMES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<HomeListBean>() {

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleResult(homeListBean);
                    }

                    private void handleResult(HomeListBean homeListBean) {
                        // Empty pages are never shown; instead the index moves on and loading
                        // repeats until a whole cycle has returned no items. With sex "1" the
                        // index cycles from 1 to 4, otherwise from 1 to
                        // 2. For example, with sex "1" an empty result at index 4 goes back to
                        // index 1, page 1.
                        if (homeListBean.homeDataDtos == null || homeListBean.homeDataDtos.size() == 0) {
                            //空页最后几页不显示，接着调用获取其他页
                            if("1".equals(MsApplication.customerInfo.sex)){
                                // customerInfo.sex is read on each empty page, so the index limit
                                // follows its current value.
                                if(followPageIndex < 4){
                                    followPage = 0;
                                    followPageIndex++;
                                }else {
                                    followPage = 0;
                                    followPageIndex = 1;
                                    // A whole cycle without items ends the chain here, leaving
                                    // page 0 and index 1 for the next manual call.
                                    if (!followHadItems) {
                                        return;
                                    }
                                    // Cleared so the next cycle must find items again to keep
                                    // looping.
                                    followHadItems = false;
                                }
                                loadFollowPage();
                            }else {
                                if(followPageIndex < 2){
                                    followPage = 0;
                                    followPageIndex++;
                                }else {
                                    followPage = 0;
                                    followPageIndex = 1;
                                    if (!followHadItems) {
                                        return;
                                    }
                                    followHadItems = false;
                                }
                                loadFollowPage();
                            }
                        } else {
                            // Recorded before showing so the end of this cycle goes on to the next
                            // one.
                            followHadItems = true;
                            mView.refreshList(homeListBean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The error ends the chain; followPage keeps its incremented value, so the
                        // next call asks for the following page.
                        super.onError(e);
                        mView.showError(e.getDisplayMessage());
                    }
                }));
    }

    /**
     * Sent with every list request; loadMore sets 2 for city 全国 and 3 for a pending activity city
     * query, and setQueryScope overrides it directly.
     */
    private int queryScope = 2;
    private int queryType = 1;
    private String country = "中国";
    private String city = "";
    private String region = "";

    public void setQueryScope(int queryScope) {
        this.queryScope = queryScope;
    }


}
