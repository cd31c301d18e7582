/*
 * Shows a paged, pull-to-refresh list of rewards with an optional banner header. Taps on rows,
 * share buttons and toolbar items lead to profile, share, publish and settlement screens.
 * loadRewardList is the hub: page 1 replaces the list and drives the full-screen loading state,
 * while later pages append and drive the adapter's load-more footer, and every call also reloads
 * the banner. The banner result, whether success or failure, then triggers showGuide, which shows
 * a walkthrough once per stored customer id. The field page holds the next page to request and is
 * advanced only by successful list responses.
 */
package com.torrano.nanyou.ui.reward.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.OtherShareUrlBean;
import com.torrano.nanyou.module.bean.RewardBean;
import com.torrano.nanyou.module.bean.RewardConfigBean;
import com.torrano.nanyou.module.bean.RewardResultBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.ui.reward.adapter.RewardAdapter;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.ShareUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own refresh, row-click, row-child-click and load-more listener, so every list event
 * arrives in a method of this class.
 */
public class RewardhallActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_reward_hall)
    RecyclerView mRcvRewardHall;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;
    @BindView(R.id.iv_pub_reward)
    ImageView mIvPubReward;

    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Passed to the adapter at creation and then changed in place, each change followed by
     * notifyDataSetChanged. Both click handlers index it by the row position they receive.
     */
    private List<RewardBean> rewardList;
    private RewardAdapter adapter;
    /**
     * The next page number to request on load-more. A page-1 success sets it to 2 and each later
     * success adds one, so after pages 1 and 2 have loaded it is 3. A failed request leaves it
     * unchanged, so a retry asks for the same page.
     */
    int page = 0;
    private BannerHolder bannerHolder;
    /**
     * True once the banner has been added as a header. showGuide then looks past the header when
     * it searches for the first reward row.
     */
    private boolean headerAdded;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_hall;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_lz_reward_hall_title);
        mTvRight.setText("佣金结算");
        mSwpView.setOnRefreshListener(this);
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        rewardList = new ArrayList<>();
        adapter = new RewardAdapter(rewardList);
        mRcvRewardHall.setLayoutManager(new LinearLayoutManager(context));
        mRcvRewardHall.setAdapter(adapter);
        // Passing the RecyclerView ties load-more to scrolling this list. Each request arrives in
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,mRcvRewardHall);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        loadRewardList(1);
        // The retry action on the failure screen reloads from page 1, which is the same path as
        // the first load and pull-to-refresh.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadRewardList(1);
            }
        });
    }

    /**
     * pageIndex 1 means a full reload and any other value appends. Each request asks for 20 items.
     */
    private void loadRewardList(final int pageIndex) {
        Disposable subscribe = trendApi.getRewardList(pageIndex, 20)
                .compose(RxTransformers.<HttpResponse<RewardResultBean>>applyMainThreadWithAuth())
                .map(new Function<HttpResponse<RewardResultBean>, HttpResponse<RewardResultBean>>() {
                    @Override
                    public HttpResponse<RewardResultBean> apply(HttpResponse<RewardResultBean> rewardResultBeanHttpResponse) throws Exception {
                        // Drop stale copies of returned items from the list and apply locally stored remark names
                        RewardResultBean rewardResultBean = rewardResultBeanHttpResponse.getData();
                        if (rewardResultBean != null && rewardResultBean.rewardItemDtoList != null && rewardResultBean.rewardItemDtoList.size() > 0) {
                            List<RewardBean> rewardItemDtoList = rewardResultBean.rewardItemDtoList;
                            // An item already held (by RewardBean.equals) is removed from
                            // rewardList, so the copy about to be added is not shown twice. Every
                            // returned item gets its remark name applied.
                            for (RewardBean rewardBean : rewardItemDtoList) {
                                if (rewardList.contains(rewardBean)) {
                                    rewardList.remove(rewardBean);
                                }
                                RewardBean.CustomerInfo customerInfo = rewardBean.customerInfoDto;
                                if (customerInfo != null) {
                                    String customerId = customerInfo.customerId;
                                    // Remark names are looked up in the local database by the
                                    // customer id as a string. When none is stored, remarkName is
                                    // left as it came.
                                    MarkName mark = GreenDaoManager.getInstance().findMarkName("" + customerId);
                                    if (mark != null) {
                                        customerInfo.remarkName = mark.remark;
                                    }
                                }
                            }
                        }
                        return rewardResultBeanHttpResponse;
                    }
                })
                .compose(RxTransformers.<RewardResultBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<RewardResultBean>() {
                    @Override
                    public void onNext(RewardResultBean rewardResultBean) {
                        handleRewardResult(rewardResultBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // A failed first page replaces the screen with an error that offers
                        // reload. A failed later page only marks the footer as failed, so the rows
                        // already shown stay and page is left unchanged.
                        if (pageIndex == 1) {
                            mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage(), R.drawable.ic_erro_net);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    public void handleRewardResult(RewardResultBean rewardResultBean) {
                        List<RewardBean> rewardItemDtoList = rewardResultBean.rewardItemDtoList;
                        // For page 1 the loading layout is first switched to success. If no items
                        // came back, it is then switched to the empty state with the no-data
                        // image, and load-more is ended.
                        if (pageIndex == 1) {
                            mLoadingStatusLayout.setSuccess();
                            if (rewardItemDtoList == null || rewardItemDtoList.size() <= 0) {
                                mLoadingStatusLayout.setLoadingFailed(RewardhallActivity.this.getString(R.string.tx_no_data), R.drawable.ic_list_empty);
                                adapter.loadMoreEnd();
                            } else {
                                // Clearing before adding makes a refresh replace the rows instead
                                // of extending them.
                                rewardList.clear();
                                rewardList.addAll(rewardItemDtoList);
                                adapter.notifyDataSetChanged();
                                // lastPageType 1 marks the final page. loadMoreEnd stops further
                                // load-more requests, while loadMoreComplete lets the next scroll
                                // to the end call onLoadMoreRequested again.
                                if(rewardResultBean.lastPageType==1){
                                    adapter.loadMoreEnd();
                                }else{
                                    adapter.loadMoreComplete();
                                }
                            }
                            // Set to 2 even when page 1 was empty, so a later load-more asks for
                            // page 2.
                            page = 2;
                        } else {
                            // An empty later page ends load-more, but page is still incremented.
                            // For example, an empty page 3 stops the footer and leaves page at 4.
                            if (rewardItemDtoList == null || rewardItemDtoList.size() <= 0) {
                                adapter.loadMoreEnd();
                            } else {
                                rewardList.addAll(rewardItemDtoList);
                                adapter.notifyDataSetChanged();
                                if(rewardResultBean.lastPageType==1){
                                    adapter.loadMoreEnd();
                                }else{
                                    adapter.loadMoreComplete();
                                }
                            }
                            page++;
                        }
                    }
                });
        addSubscription(subscribe);
        // Runs on every call, including load-more, so the banner is fetched again for each page.
        // The header itself is added only once.
        loadBanner();
        // The publish button is shown only for certification "1". showGuide repeats this check and
        // also hides the button for any other value.
        if ("1".equals(MsApplication.customerInfo.certification)) {
            mIvPubReward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both outcomes lead to showGuide, so the guide is attempted whether or not a banner exists.
     */
    private void loadBanner() {
        Disposable subscribe = trendApi.getRewardBanner()
                .compose(RxTransformers.<HttpResponse<HomePageBannerBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<HomePageBannerBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean homePageBannerBean) {
                        handleBanner(homePageBannerBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        showGuide();
                    }

                    public void handleBanner(HomePageBannerBean homePageBannerBean) {
                        // A missing or empty banner adds no header. The holder and its header view
                        // are created on the first non-empty result only, and later results rebind
                        // that same holder, so the header is never added twice.
                        if (null != homePageBannerBean && homePageBannerBean.list != null && homePageBannerBean.list.size() > 0) {
                            if (null == bannerHolder) {
                                bannerHolder = new BannerHolder(RewardhallActivity.this.context);
                                View view = bannerHolder.getRootView();
                                adapter.addHeaderView(view);
                                headerAdded =  true;
                            }
                            bannerHolder.bind(homePageBannerBean);
                        }
                        showGuide();
                    }
                });
        addSubscription(subscribe);
    }

    // Shows the guide once per user, a second after the list is loaded
    private void showGuide() {
        MsLivePrefs sharedPrefs = MsApplication.getSharedPrefs();
        // The stored id is compared with the current customer id, so a different customer on the
        // same device gets the guide again.
        String guideId = sharedPrefs.getString("reward_customer_guide_id", "");
        if ("1".equals(MsApplication.customerInfo.certification)) {
            mIvPubReward.setVisibility(View.VISIBLE);
            if (guideId.equals(MsApplication.customerId)) {
                return;
            }
            // The id is saved before the timer fires. If no share view is found at that point, the
            // guide is not attempted again for this customer.
            sharedPrefs.putString("reward_customer_guide_id", MsApplication.customerId);
            // The lookup runs on the main thread one second later. getChildAt only returns views
            // currently laid out in the list, so if no row is on screen the guide is skipped.
            Disposable disposable = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    View shareView = null;
                    // When the banner header is in the list, the first child is taken to be the
                    // header, so index 1 is used as the first reward row.
                    View childAt = mRcvRewardHall.getChildAt(headerAdded ? 1 : 0);
                    if(childAt != null){
                        shareView = childAt.findViewById(R.id.tv_share_reward);
                    }
                    if (null != shareView) {
                        // Certified users get two pages. The first highlights the row's share
                        // button, using a layout chosen by whether the header is present, and the
                        // second highlights the publish button.
                        NewbieGuide.with(RewardhallActivity.this).setLabel("guide1").alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance().addHighLight(shareView).setLayoutRes(headerAdded ? R.layout.guide_for_reward_1_1 : R.layout.guide_for_reward_1))
                                .addGuidePage(GuidePage.newInstance().addHighLight(mIvPubReward, HighLight.Shape.ROUND_RECTANGLE, 30, 5, (RelativeGuide) null).setLayoutRes(R.layout.guide_for_reward_2))
                                .show();
                    }
                }
            });
            addSubscription(disposable);
        } else {
            // Uncertified users get the same timing and first page, but no page for the publish
            // button, which is hidden here.
            mIvPubReward.setVisibility(View.GONE);
            if (guideId.equals(MsApplication.customerId)) {
                return;
            }
            sharedPrefs.putString("reward_customer_guide_id", MsApplication.customerId);
            Disposable disposable = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    View shareView = null;
                    View childAt = mRcvRewardHall.getChildAt(headerAdded ? 1 : 0);
                    if(childAt != null){
                        shareView = childAt.findViewById(R.id.tv_share_reward);
                    }
                    if (null != shareView) {
                        NewbieGuide.with(RewardhallActivity.this).setLabel("guide1").alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance().addHighLight(shareView).setLayoutRes(headerAdded ? R.layout.guide_for_reward_1_1 : R.layout.guide_for_reward_1))
                                .show();
                    }
                }
            });
            addSubscription(disposable);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once rather than when the reload finishes.
        mSwpView.setRefreshing(false);
        loadRewardList(1);
    }

    @OnClick({R.id.iv_pub_reward, R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        // One handler serves the return, publish and settlement views, which are told apart by id.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_pub_reward:
                startActivity(new Intent(context,PublishRewardActivity.class));
                break;
            case R.id.tv_right:
                // Settlement fetches its page address from the reward config on each tap. It opens
                // that address in a web view titled with the same text as the toolbar button, and
                // a null config opens nothing.
                Disposable subscribe = trendApi.getRewardConfig()
                        .compose(RxTransformers.<HttpResponse<RewardConfigBean>>applyMainThreadWithAuth())
                        .compose(RxTransformers.<RewardConfigBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<RewardConfigBean>() {
                            @Override
                            public void onNext(RewardConfigBean rewardConfigBean) {
                                handleConfig(rewardConfigBean);
                            }

                            public void handleConfig(RewardConfigBean rewardConfigBean) {
                                if(null!=rewardConfigBean){
                                    WebViewActivity.start(RewardhallActivity.this.context,rewardConfigBean.rewardIncomeCalcUrl,"佣金结算");
                                }
                            }
                        });
                addSubscription(subscribe);
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page recorded by the last successful load. The field page explains how it
        // advances.
        loadRewardList(page);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        int i = view.getId();
        if (i == R.id.tv_share_reward) {
            // Like onItemClick, rows without customerInfoDto do nothing. position
            // indexes rewardList directly.
            final RewardBean.CustomerInfo customerInfo = rewardList.get(position).customerInfoDto;
            if (customerInfo == null) {
                return;
            }
            final String customerId = customerInfo.customerId;
            // The share link is requested per customer. The raw HttpResponse is kept here instead
            // of being unwrapped, so shareReward checks the response code itself.
            Disposable observable = trendApi.getRewardShareCode(customerId)
                    .compose(RxTransformers.<HttpResponse<OtherShareUrlBean>>applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber<HttpResponse<OtherShareUrlBean>>(this.context) {
                        @Override
                        public void onNext(HttpResponse<OtherShareUrlBean> otherShareUrlBean) {
                            shareReward(otherShareUrlBean);
                        }

                        public void shareReward(HttpResponse<OtherShareUrlBean> otherShareUrlBean) {
                            OtherShareUrlBean shareContent = otherShareUrlBean.getData();
                            // The share dialog opens only for code 0 with data present; any other
                            // response does nothing.
                            if (otherShareUrlBean.getCode() == 0 && shareContent != null) {
                                String title = customerInfo.nickName + "邀请你视频聊天";
                                // TextUtils.isEmpty covers both null and empty signatures, and
                                // either falls back to the default share text.
                                String description = TextUtils.isEmpty(customerInfo.signature) ? RewardhallActivity.this.getString(R.string.share_default_content) : customerInfo.signature;
                                new ShareUtils(RewardhallActivity.this.context, shareContent.url,customerInfo.photo, title, description, false, false).showDialogForUrl(shareContent.url);
                            }
                        }
                    });
            addSubscription(observable);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped customer's profile. Rows without customerInfoDto ignore the tap.
        RewardBean.CustomerInfo customerInfo = rewardList.get(position).customerInfoDto;
        if (null != customerInfo) {
            String customerId = customerInfo.customerId;
            CustomerInfoActivity.start(context, customerId,false);
        }
    }
}
