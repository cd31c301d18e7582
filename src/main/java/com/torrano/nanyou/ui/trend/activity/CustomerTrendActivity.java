/*
 * Shows one customer's dynamics in a swipe-to-refresh list, with a banner header, a new-message
 * button and a publish menu. initViews reads the intent extras, builds the adapter over the
 * dynamics list, runs the first loadData and listens on RxBus for deletions. loadData fetches page
 * one from cursor 0 and stores the last dynamicId in lastDynamicId, which loadMore sends as the
 * cursor for each later page. The promote list from the latest full refresh is kept in promoteList
 * and used by markPromoted to flag entries on every page, including those added by loadMore. The
 * release button checks the customer's status, shows a three-choice popup, and opens a publish
 * screen only after the server accepts the chosen type.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicNewsNumberBean;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.CommonPopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomerTrendActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.custom_trend_recycler)
    RecyclerView mCustomTrendRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    @BindView(R.id.btn_new_msg)
    Button mBtnNewMsg;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;

    /**
     * Filled by getActivityComponent().inject(this) in inject(); all trend-list page requests,
     * first and later, go through it.
     */
    @Inject
    HttpRepository trendService;

    private CommonPopupWindow popupWindow;
    private String customerId;
    private String title;
    private boolean isOwn; //是否查看自己的动态
    /**
     * Cursor for paging: set from the last item of every non-empty page and passed to getTrendList
     * by loadMore.
     */
    private int lastDynamicId;//最后一条动态
    private int newsNum; //最新更新的动态数量
    /**
     * The adapter is built on this list, and showTrendList swaps in each refreshed list and hands
     * it to setNewData, so item clicks read the list currently shown.
     */
    private List<DynamicsEntity> dynamics;
    private TrendAdapter trendAdapter;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    private BannerHolder bannerHeader;
    /**
     * Replaced on every full refresh and reused by loadMore, so later pages are flagged against
     * the latest refresh's promote list.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_trend;
    }

    @Override
    protected void inject() {
        super.inject();
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Missing extras fall back to defaults: newsNum 0 and isOwn true, so a screen opened
        // without isOwn acts as the owner's view.
        try {
            title = intent.getStringExtra("title");
            customerId = intent.getStringExtra("customerId");
            newsNum = intent.getIntExtra("newsNum", 0);
            isOwn = intent.getBooleanExtra("isOwn", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvTitle.setText(title);
        // The release entry is only offered when viewing one's own dynamics.
        if (!isOwn) mTvRelease.setVisibility(View.GONE);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        dynamics = new ArrayList<>();
        mCustomTrendRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        trendAdapter = new TrendAdapter(mContext, dynamics);
        trendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrendDetailActivity.launch(mContext, dynamics.get(position).dynamicId, 1);
            }
        });
        mCustomTrendRecycler.setAdapter(trendAdapter);

        loadData();
        // Deletion events carry an adapter position that counts header rows, so the header count
        // is subtracted to get the data index. Example: with the banner header present (1 header),
        // position 3 removes data item 2.
        addSubscribe(RxBus.getInstance()
                .toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onDeleteEvent((DeleteTrendEvent) o);
                    }

                    public void onDeleteEvent(DeleteTrendEvent event) {
                        try {
                            int headEnableCount = trendAdapter.getHeaderLayoutCount();
                            // Removes only when the computed index is in range; any exception from
                            // the removal falls back to a full reload.
                            if (trendAdapter.getData().size() > event.position - headEnableCount) {
                                trendAdapter.remove(event.position - headEnableCount);
                                trendAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadData();
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen the audio bar is set up again and the list redrawn to pick up
        // any state that changed elsewhere.
        if (mTopAudioView != null) {
            mTopAudioView.initView();
        }
        if (trendAdapter != null) {
            trendAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.btn_new_msg})
    public void onBtnNewClicked() {
        startActivity(new Intent(mContext, TrendMsgListActivity.class));
        // The count is treated as read once the message list is opened.
        mBtnNewMsg.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_release})
    public void onRelseseClick() {
        // Publishing is allowed when either certification or sex equals "1"; otherwise only an
        // info dialog is shown.
        if (!"1".equals(MsApplication.customerInfo.certification) && !"1".equals(MsApplication.customerInfo.sex)) {
            DialogUtils.showPositiveDialog(mContext, "您还未成为聊主,尚不能发表动态!", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            showPublishPopup();
        }
    }

    /**
     * A full refresh asks for the first page from cursor 0, and also fetches the
     * new-message count and the banner. customerId must parse as an int, or Integer.parseInt
     * throws.
     */
    private void loadData() {
        mSwLayout.setRefreshing(true);
        addSubscribe(trendService.getTrendList(0, Integer.parseInt(customerId))
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTrendList((TrendListData) o);
                    }

                    public void onTrendList(TrendListData data) {
                        showTrendList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinner is stopped here on failure; on success showTrendList stops
                        // it.
                        mSwLayout.setRefreshing(false);
                    }
                }));
        // A positive count shows the button with the count in its text, for example 3 gives
        // trend_new_msg formatted with 3; zero or less hides it.
        addSubscribe(trendApi.getDynamicNewsNumber()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onNewsNumber((DynamicNewsNumberBean) o);
                    }

                    public void onNewsNumber(DynamicNewsNumberBean bean) {
                        if (bean.newsNumber > 0) {
                            mBtnNewMsg.setVisibility(View.VISIBLE);
                            mBtnNewMsg.setText(getString(R.string.trend_new_msg, bean.newsNumber));
                        } else {
                            mBtnNewMsg.setVisibility(View.GONE);
                        }
                    }
                }));

        addSubscribe(trendApi.getOwnDynamicBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onBanner((HomePageBannerBean) o);
                    }

                    public void onBanner(HomePageBannerBean bean) {
                        // The header view is created once, on the first non-empty banner, and
                        // later refreshes only rebind it; an empty banner response leaves any
                        // existing header as it is.
                        if (bean != null && bean.list != null && bean.list.size() > 0) {
                            if (bannerHeader == null) {
                                bannerHeader = new BannerHolder(mContext);
                                View view = bannerHeader.getRootView();
                                trendAdapter.setHeaderView(view);
                            }
                            bannerHeader.bind(bean);
                        }
                    }
                }));
    }

    /**
     * Requests the page after lastDynamicId for this customer and appends it to the adapter.
     */
    private void loadMore() {
        addSubscribe(trendService.getTrendList(lastDynamicId, Integer.parseInt(customerId))
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onMoreTrendList((TrendListData) o);
                    }

                    public void onMoreTrendList(TrendListData data) {
                        // A non-empty page moves the cursor on and appends; an empty one calls
                        // loadMoreEnd so the adapter stops asking. Example: a page ending in
                        // dynamicId 57 makes the next call getTrendList(57, customerId).
                        if (data.dynamics != null && data.dynamics.size() > 0) {
                            lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                            markPromoted(data.dynamics);
                            trendAdapter.addData(data.dynamics);
                            trendAdapter.loadMoreComplete();
                        } else {
                            trendAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Marks the load-more attempt as failed in the adapter.
                        trendAdapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Replaces the whole list with a first-page response and sets up paging from it.
     */
    private void showTrendList(TrendListData data) {
        mSwLayout.setRefreshing(false);
        promoteList = data.dynamicPromoteList;
        dynamics = data.dynamics;
        // With no items a fresh empty list is set and the empty layout shown; load-more is not
        // enabled in this branch.
        if (dynamics == null || dynamics.size() == 0) {
            dynamics = new ArrayList<>();
            trendAdapter.setNewData(dynamics);
            trendAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
        } else {
            lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
            // The listener posts loadMore onto the RecyclerView's queue, so the request runs in a
            // later UI-thread message rather than inside the adapter's callback.
            trendAdapter.setEnableLoadMore(true);
            trendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mCustomTrendRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }, mCustomTrendRecycler);
            // Flags are set before setNewData so the first bind already shows promoted items.
            markPromoted(dynamics);
            trendAdapter.setNewData(dynamics);
        }
    }

    /**
     * For each promote entry with a dynamicListDto, flags that DTO and every item in list with the
     * same dynamicId. Example: promote ids {12} against list ids 10, 12, 15 flags only the item
     * with id 12. Items are only set to promoted here, never cleared.
     */
    private void markPromoted(List<DynamicsEntity> list) {
        if (promoteList != null && promoteList.size() > 0) {
            for (int i = 0; i < promoteList.size(); i++) {
                TrendListData.DynamicPromoteBean bean = promoteList.get(i);
                if (bean != null && bean.dynamicListDto != null) {
                    bean.dynamicListDto.setPromote(true);
                    for (int j = 0; j < list.size(); j++) {
                        DynamicsEntity dynamicsEntity = list.get(j);
                        if (dynamicsEntity.dynamicId == bean.dynamicListDto.dynamicId) {
                            dynamicsEntity.setPromote(true);
                        }
                    }
                }
            }
        }
    }

    //发表动态
    private void showPublishPopup() {
        // The popup is built lazily on the first tap and reused; each of the three entries
        // requests its release type and then dismisses the popup.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow(mContext, R.layout.dynamic_popup_gravity, SystemUtils.dp2px(mContext, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {

                }

                @Override
                protected void initEvent() {
                    View contentView = getContentView();
                    contentView.findViewById(R.id.tv_pub_pic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            releaseByType(1);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_pub_voice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            releaseByType(2);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_pub_topic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            releaseByType(3);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                }
            };
            // layoutGravity is created together with the popup, so the reuse branch below relies
            // on the first branch having run.
            layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.ALIGN_LEFT | CommonPopupWindow.LayoutGravity.TO_BOTTOM);
            popupWindow.showBashOfAnchor(mTvRelease, layoutGravity, -110, 0);
        } else {
            popupWindow.showBashOfAnchor(mTvRelease, layoutGravity, -110, 0);
        }
    }

    //通过Type跳转到发表页面
    private void releaseByType(final int releaseType) {
        addSubscribe(trendApi.checkDynamicSaveable(releaseType)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onResponse((HttpResponse<Object>) o);
                    }

                    public void onResponse(HttpResponse<Object> response) {
                        // Code 0 opens the screen for the type and any other value toasts the
                        // server's message; a type outside 1–3 does nothing.
                        if (response.getCode() == 0) {
                            switch (releaseType) {
                                case 1:
                                    startActivity(new Intent(mContext, ReleaseTrendActivity.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(mContext, AudioRecordActivity.class));
                                    break;
                                case 3:
                                    startActivity(new Intent(mContext, ChooseTopicActivity.class));
                                    break;
                                default:
                            }
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI so its share flows receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
