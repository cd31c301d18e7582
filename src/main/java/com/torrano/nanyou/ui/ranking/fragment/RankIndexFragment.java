/*
 * Shows one leaderboard tab, chosen by the integer type argument: 0 consumption, 1 gift, 2 guard,
 * 3 wealth, each for a day, week or month period. A ranking fetch returns the ordered customer ids
 * and scores plus the viewer's own rank. That reply is cached per period, and loadNextPage then
 * requests profile details for twenty ids at a time and attaches them to the matching entries.
 * showRankBean splits the list into a three-place podium and the rest for the RecyclerView
 * adapter, and refreshTop3 draws the podium a moment later. The period, pageIndex and cached beans
 * are shared by all these steps, and each async reply checks that its period or bean is still
 * current before drawing.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.RankIdBean;
import com.torrano.nanyou.module.bean.RankInfoBean;
import com.torrano.nanyou.module.bean.RankInfoList;
import com.torrano.nanyou.module.bean.RankNumBean;
import com.torrano.nanyou.module.bean.ReqRankInfoBody;
import com.torrano.nanyou.module.bean.Top3List;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.ranking.adapter.MainRankAdapter;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Three callbacks feed this fragment: a swipe refresh forces a refetch, app bar offset changes
 * decide whether the refresh gesture is allowed, and the adapter's rank-level callback drives
 * paging.
 */
public class RankIndexFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener,
        MainRankAdapter.OnRankLevelListener, AppBarLayout.OnOffsetChangedListener {
    public static final String TAG = "RankIndexFragment";

    /**
     * The viewer's own place, the label for the scored quantity and its amount, all filled in by
     * showRankBean from myRanking and myCoin.
     */
    @BindView(R.id.rank_my_rank)
    TextView mRankMyRank;
    @BindView(R.id.tv_rank_type)
    TextView mRankMyType;
    @BindView(R.id.tv_my_coin)
    TextView mRankMyCoin;

    @BindView(R.id.layout_top2)
    LinearLayout mLayoutTop2;
    @BindView(R.id.layout_top1)
    LinearLayout mLayoutTop1;
    @BindView(R.id.layout_top3)
    LinearLayout mLayoutTop3;
    @BindView(R.id.iv_top2_bg)
    ImageView mIvTop2Bg;
    @BindView(R.id.iv_top1)
    ImageView mIvTop1;
    /**
     * Declared as a GIF view, but refreshTop3 sets a static drawable on it after every podium
     * redraw.
     */
    @BindView(R.id.iv_top1_bg)
    GifImageView mIvTop1Bg;
    @BindView(R.id.iv_top2)
    ImageView mIvTop2;
    @BindView(R.id.iv_top3_bg)
    ImageView mIvTop3Bg;
    @BindView(R.id.iv_top3)
    ImageView mIvTop3;
    @BindView(R.id.tv_top1_name)
    TextView mTvTop1Name;
    @BindView(R.id.tv_top2_name)
    TextView mTvTop2Name;
    @BindView(R.id.tv_top3_name)
    TextView mTvTop3Name;
    @BindView(R.id.ic_pk_status_1)
    ImageView mIcPkStatus1;
    @BindView(R.id.ic_pk_status_2)
    ImageView mIcPkStatus2;
    @BindView(R.id.ic_pk_status_3)
    ImageView mIcPkStatus3;

    /**
     * When type is 3, the month button is hidden and the other two are relabelled, so period 1 and
     * period 2 then stand for this month and last month.
     */
    @BindView(R.id.rank_rb_day)
    RadioButton mRankRbDay;

    @BindView(R.id.rank_rb_week)
    RadioButton mRankRbWeek;

    @BindView(R.id.rank_rb_month)
    RadioButton mRankRbMonth;
    @BindView(R.id.rank_rg)
    RadioGroup mRankRg;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerRank;
    @BindView(R.id.tv_tag1)
    TextView mTvTag1;
    @BindView(R.id.tv_tag2)
    TextView mTvTag2;
    @BindView(R.id.tv_tag3)
    TextView mTvTag3;
    @BindView(R.id.fl_top1)
    FrameLayout mFlTop1;
    @BindView(R.id.fl_top2)
    FrameLayout mFlTop2;
    @BindView(R.id.fl_top3)
    FrameLayout mFlTop3;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwView;

    /**
     * Rebuilt by each showRankBean call. The podium click listeners read this field at click time,
     * so they act on the podium shown last.
     */
    private Top3List top3;
    /**
     * Leaderboard kind from the newInstance argument. It picks the fetch method, the score label
     * and the adapter's mode, and it must equal activity.getRankCount() for lazyInit to do
     * anything.
     */
    private int type;

    /**
     * Created together with layoutManager on the first showRankBean call; later calls only replace
     * its data.
     */
    private MainRankAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Updated by the scroll listener. LinearLayoutManager reports -1 for an empty list, which
     * still passes the at-top test.
     */
    private int firstVisiblePosition;
    private MainActivity activity;
    /**
     * Latest app bar offset: 0 when fully expanded, negative while it collapses.
     */
    private int verticalOffset;

    /**
     * 1 --> 日
     * 2 --> 周
     * 3 --> 月
     */
    private int period = 1;
    /**
     * Cached ranking reply for each period. Null means not loaded yet, which is what triggers an
     * automatic fetch. Entries get their rankInfoBean filled in place as pages of profiles arrive.
     */
    private RankNumBean dayRankBean;
    private RankNumBean weekRankBean;
    private RankNumBean monthRankBean;


    /**
     * Needs arguments from newInstance and a host that is a MainActivity. Without them,
     * getArguments() returns null or the cast throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        activity = (MainActivity) mContext;
        LogUtils2.logTagged(TAG, "type = " + type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank_index;
    }

    /**
     * Setup and the first load run only for the tab whose type equals activity.getRankCount().
     * Other tabs return here without registering any listener or loading data.
     */
    @Override
    protected void lazyInit() {
        if (activity == null || activity.getRankCount() != type) {
            return;
        }
        mAppbar.addOnOffsetChangedListener(this);

        mSwView.setOnRefreshListener(this);
        // Applies the same enable rule as onOffsetChanged, so either a scroll or an app bar move
        // can re-evaluate whether pull-to-refresh is allowed.
        mRecyclerRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != layoutManager) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Refresh is allowed only with the app bar fully expanded and the first
                    // visible row at index 0, or no row at all. For example, an offset of -40 or a
                    // first visible row of 3 disables it.
                    if (verticalOffset >= 0 && firstVisiblePosition <= 0) {
                        mSwView.setEnabled(true);
                    } else {
                        mSwView.setEnabled(false);
                    }
                } else {
                    // Before the first showRankBean call there is no layout manager, so only the
                    // app bar offset decides.
                    if (verticalOffset >= 0) {
                        mSwView.setEnabled(true);
                    } else {
                        mSwView.setEnabled(false);
                    }
                }
            }
        });

        mSwView.setColorSchemeColors(getResources().getColor(R.color.main_red));


        // For the wealth tab only two periods are offered: day becomes this month and week becomes
        // last month.
        if (type == 3) {
            mRankRbMonth.setVisibility(View.GONE);
            mRankRbDay.setText("本月榜");
            mRankRbWeek.setText("上月榜");
        }

        // An existing selection survives a repeated lazyInit call. Only a view with no button
        // checked falls back to day.
        if (!mRankRbDay.isChecked() && !mRankRbWeek.isChecked() && !mRankRbMonth.isChecked()) {
            mRankRbDay.setChecked(true);
            period = 1;
        }
        // Passing false lets a cached bean be redrawn without a new request.
        loadRankData(false);
    }

    /**
     * Dispatches on type. With manual set to true, a network request is made even when the current
     * period is already cached. A type outside 0 to 3 loads nothing.
     */
    private void loadRankData(boolean manual) {
        LogUtils2.logTagged(TAG, "status = " + type);
        switch (type) {
            case 0:
                fetchConsumeRank(manual);
                break;
            case 1:
                fetchGiftRank(manual);
                break;
            case 2:
                fetchGuardRank(manual);
                break;
            case 3:
                fetchCoinRank(manual);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the reply in the slot for the current period. A period value other than 1, 2 or 3
     * stores nothing.
     */
    private void setRankBean(RankNumBean rankBean) {
        switch (period) {
            case PERIOD_DAY:
                dayRankBean = rankBean;
                break;
            case PERIOD_WEEK:
                weekRankBean = rankBean;
                break;
            case PERIOD_MONTH:
                monthRankBean = rankBean;
                break;
        }
    }

    /**
     * An unknown period value falls back to the day slot.
     */
    private RankNumBean getCurrentRankBean() {
        switch (period) {
            case PERIOD_DAY:
                return dayRankBean;
            case PERIOD_WEEK:
                return weekRankBean;
            case PERIOD_MONTH:
                return monthRankBean;
            default:
                return dayRankBean;
        }
    }

    /**
     * An unknown period value counts as empty.
     */
    private boolean isCurrentRankEmpty() {
        switch (period) {
            case PERIOD_DAY:
                return dayRankBean == null;
            case PERIOD_WEEK:
                return weekRankBean == null;
            case PERIOD_MONTH:
                return monthRankBean == null;
        }
        return true;
    }

    /**
     * Period codes. They are also what the ranking endpoints receive through String.valueOf; for
     * example, PERIOD_WEEK is sent as "2".
     */
    private static final int PERIOD_DAY = 1;
    private static final int PERIOD_WEEK = 2;
    private static final int PERIOD_MONTH = 3;
    /**
     * The spinner is turned on only when nothing is cached, because a manual refresh already shows
     * the swipe spinner. With a cached bean and no manual request, the cached data is redrawn and
     * no request is made. Example: selecting week for the first time fetches week, and selecting
     * day again redraws the cached day bean.
     */
    private void fetchConsumeRank(boolean isManual) {
        boolean needRefresh = isCurrentRankEmpty();
        if (needRefresh) mSwView.setRefreshing(true);
        RankNumBean rankBean = getCurrentRankBean();
        if (needRefresh || isManual) {
            // Captured so the reply can be compared with whichever period is selected when it
            // arrives.
            final int reqPeriod = period;
            addSubscribe(mDataManager.getConsumptionRanking(String.valueOf(period))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext, true, false){
                        @Override
                        public void onNext(Object rankNumBean) {
                            handleRankResult((RankNumBean) rankNumBean);
                        }

                        public void handleRankResult(RankNumBean rankNumBean) {
                            // Paging restarts from 0 for the new bean. Display happens only after
                            // the first page of profiles arrives, in loadNextPage. A reply for a
                            // period that is no longer selected is dropped.
                            mSwView.setRefreshing(false);
                            if (period != reqPeriod) return;
                            setRankBean(rankNumBean);
                            pageIndex = 0;
                            loadNextPage();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // The cache slot is left unchanged, so a slot that is still null
                            // triggers another fetch the next time this period is loaded.
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    })
            );
        } else {
            showRankBean(rankBean);
        }
    }

    /**
     * The next page for loadNextPage to request. It advances before each request goes out, is
     * reset to 0 by each new ranking reply and when the list is exhausted, and can also be set by
     * the adapter through onRankLevelChanged.
     */
    int pageIndex = 0;
    int pageSize = 20;

    /**
     * Requests profile info for the slice [pageIndex*pageSize, (pageIndex+1)*pageSize), clipped to
     * the list size. With 45 ids, successive calls send 0–19, 20–39 and 40–44. The fourth call
     * finds start 60 past the end, redraws the list and restarts paging from 0.
     */
    private void loadNextPage() {
        RankNumBean rankNumBean = getCurrentRankBean();
        // Does nothing without a current bean or an id list.
        if (rankNumBean == null || rankNumBean.rankIngCustomerIdAndScoreList == null) return;
        List<RankIdBean> rankIdList = rankNumBean.rankIngCustomerIdAndScoreList;
        List<String> idList = new ArrayList<>();

        int startIndex = pageIndex * pageSize;
        int size = rankIdList.size();
        if (size > startIndex) {
            // pageIndex advances here, before the request, so the error path has to step it back.
            int endIndex = (++pageIndex) * pageSize;
            if (endIndex > size) {
                endIndex = size;
            }
            if (startIndex >= endIndex) { // 已经到头，重置页码
                pageIndex = 0;
                return;
            }
            for (int i = startIndex; i < endIndex; i++) {
                RankIdBean idBean = rankIdList.get(i);
                idList.add(idBean.customerId);
            }
            // The request carries only this slice's customer ids; the reply's profiles are matched
            // back to ranked entries by customerId.
            addSubscribe(mDataManager.getRankingByCustomerIds(new ReqRankInfoBody(idList))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleRankInfo((RankInfoList) o);
                        }

                        // Each ranked entry across the whole list is looked up in the reply. A
                        // matched info bean is attached to the entry and removed from the reply
                        // list, so each profile goes to at most one entry, and once the reply list
                        // is empty no more searching is done.
                        public void handleRankInfo(RankInfoList rankInfoList) {
                            List<RankIdBean> rankBeans = rankNumBean.rankIngCustomerIdAndScoreList;
                            if (rankInfoList != null && rankInfoList.rankingListDtos != null) {
                                List<RankInfoBean> infoBeans = rankInfoList.rankingListDtos;
                                for (RankIdBean idBean : rankBeans) {
                                    if (infoBeans.size() > 0) {
                                        for (RankInfoBean infoBean : infoBeans) {
                                            if (idBean.customerId.equals(infoBean.customerId)) {
                                                String customerId = idBean.customerId;
                                                // A locally stored remark for this customer replaces
                                                // the nickname from the server before display.
                                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                                if (markName != null) {
                                                    infoBean.nickName = markName.remark;
                                                }
                                                idBean.rankInfoBean = infoBean;
                                                infoBeans.remove(infoBean);
                                                // Breaking right after the remove ends this for-each
                                                // before its iterator is used again, so the removal
                                                // does not disturb the loop.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Identity check. If the user switched period, or a newer reply
                            // replaced the bean in the meantime, this stale result is not drawn,
                            // although the info stays attached to the old bean's entries.
                            if (getCurrentRankBean() == rankNumBean) {
                                showRankBean(rankNumBean);
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            // Step back so the next load requests the same page again, and show
                            // what has been loaded so far.
                            pageIndex--;
                            if (getCurrentRankBean() == rankNumBean) {
                                showRankBean(rankNumBean);
                            }
                        }
                    })
            );
        } else {
            // Reached when the start index is at or past the list size, including an empty list.
            // What has loaded so far is drawn, and paging restarts from 0.
            if (getCurrentRankBean() == rankNumBean) {
                showRankBean(rankNumBean);
            }
            pageIndex = 0;
        }
    }

    /**
     * Same flow as fetchConsumeRank, but against the wealth ranking. Used for type 3, where period
     * 1 and period 2 stand for this month and last month.
     */
    private void fetchCoinRank(boolean isManual) {
        boolean needRefresh = isCurrentRankEmpty();
        if (needRefresh) mSwView.setRefreshing(true);
        RankNumBean rankBean = getCurrentRankBean();
        if (needRefresh || isManual) {
            final int reqPeriod = period;
            addSubscribe(mDataManager.getWealthRanking(String.valueOf(period))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext, true, false){
                        @Override
                        public void onNext(Object t) {
                            handleRankResult((RankNumBean) t);
                        }

                        public void handleRankResult(RankNumBean rankNumBean) {
                            mSwView.setRefreshing(false);
                            // The spinner stops even for a stale reply, but the reply is only
                            // cached when its period is still selected.
                            if (period != reqPeriod) return;
                            setRankBean(rankNumBean);
                            pageIndex = 0;
                            loadNextPage();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    })
            );

        } else {
            showRankBean(rankBean);
        }
    }

    /**
     * Same flow as fetchConsumeRank, against the guard ranking used for type 2.
     */
    private void fetchGuardRank(boolean isManual) {
        boolean needRefresh = isCurrentRankEmpty();
        if (needRefresh) mSwView.setRefreshing(true);
        RankNumBean rankBean = getCurrentRankBean();
        if (needRefresh || isManual) {
            final int reqPeriod = period;
            addSubscribe(mDataManager.getWatchRanking(String.valueOf(period))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext, true, false){
                        @Override
                        public void onNext(Object t) {
                            handleRankResult((RankNumBean) t);
                        }

                        public void handleRankResult(RankNumBean rankNumBean) {
                            mSwView.setRefreshing(false);
                            if (period != reqPeriod) return;
                            setRankBean(rankNumBean);
                            pageIndex = 0;
                            loadNextPage();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    })
            );

        } else {
            showRankBean(rankBean);
        }
    }

    /**
     * Same flow as fetchConsumeRank, against the gift ranking used for type 1.
     */
    private void fetchGiftRank(boolean isManual) {
        boolean needRefresh = isCurrentRankEmpty();
        if (needRefresh) mSwView.setRefreshing(true);
        RankNumBean rankBean = getCurrentRankBean();
        if (needRefresh || isManual) {
            final int reqPeriod = period;
            addSubscribe(mDataManager.getGiftRanking(String.valueOf(period))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(mContext, true, false){
                        @Override
                        public void onNext(Object t) {
                            handleRankResult((RankNumBean) t);
                        }

                        public void handleRankResult(RankNumBean rankNumBean) {
                            mSwView.setRefreshing(false);
                            if (period != reqPeriod) return;
                            setRankBean(rankNumBean);
                            pageIndex = 0;
                            loadNextPage();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwView.setRefreshing(false);
                        }
                    })
            );
        } else {
            showRankBean(rankBean);
        }
    }

    /**
     * Null until the first showRankBean call creates it.
     */
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The only shown way to supply the type argument that onCreate reads.
     */
    public static RankIndexFragment newInstance(int type) {
        RankIndexFragment fragment = new RankIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switching period redraws that period's cached data if present and fetches it otherwise.
     * pageIndex is not reset here; only a fetch reply or the end of the list resets it.
     */
    @OnClick({R.id.rank_rb_day, R.id.rank_rb_month, R.id.rank_rb_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_rb_day:
                period = PERIOD_DAY;
                loadRankData(false);
                break;
            case R.id.rank_rb_month:
                period = PERIOD_MONTH;
                loadRankData(false);
                break;
            case R.id.rank_rb_week:
                period = PERIOD_WEEK;
                loadRankData(false);
                break;
        }
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Redraws everything from one ranking bean: the podium, the adapter list, and the viewer's own
     * rank and amount.
     */
    private void showRankBean(RankNumBean rankNumBean) {
        // Any exception in the body, for instance from addAll when the id list is null, is
        // printed, and the rest of the redraw is skipped.
        try {
            top3 = new Top3List();
            List<RankIdBean> datas = new ArrayList<>();
            datas.addAll(rankNumBean.rankIngCustomerIdAndScoreList);
            // Takes up to three leading entries for the podium, removing each from the copy. With
            // a two-entry list, firstData and secData are set, thirdData stays null and the
            // adapter gets an empty list. A null leading entry stops the filling, and the
            // remaining places stay null.
            for (int i = 0; i < 3; i++) {
                if (datas.size() > 0 && datas.get(0) != null) {
                    if (i == 0) {
                        top3.firstData = datas.get(0);
                    } else if (i == 1) {
                        top3.secData = datas.get(0);
                    } else {
                        top3.thirdData = datas.get(0);
                    }
                    datas.remove(0);
                }
            }

            // First-time setup: the layout manager, the adapter, and the item and podium click
            // listeners are all created only once.
            if (adapter == null) {
                layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                mRecyclerRank.setLayoutManager(layoutManager);
                adapter = new MainRankAdapter(R.layout.item_main_rank, datas, type);
                adapter.setLevelListener(this);

                // The empty view is attached only when nothing is left below the podium.
                if (datas.size() == 0) {
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
                }
                mRecyclerRank.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Adapter data holds the entries from fourth place on, so position 0 here
                        // is fourth place overall.
                        RankIdBean item = (RankIdBean) adapter.getData().get(position);
                        if (null != item) {
                            CustomerInfoActivity.start(mContext, item.customerId, false);
                        }
                    }
                });

                // A podium place opens a profile only after its profile info has loaded and its
                // customer id is non-empty.
                mIvTop1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (top3.firstData == null || top3.firstData.rankInfoBean == null) return;
                        if (TextUtils.isEmpty(top3.firstData.customerId)) {
                            return;
                        }
                        CustomerInfoActivity.start(mContext, top3.firstData.customerId, false);
                    }
                });
                mIvTop2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (top3.secData == null || top3.secData.rankInfoBean == null) return;
                        if (TextUtils.isEmpty(top3.secData.customerId)) {
                            return;
                        }
                        CustomerInfoActivity.start(mContext, top3.secData.customerId, false);
                    }
                });
                mIvTop3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (top3.thirdData == null || top3.thirdData.rankInfoBean == null) return;
                        if (TextUtils.isEmpty(top3.thirdData.customerId)) {
                            return;
                        }
                        CustomerInfoActivity.start(mContext, top3.thirdData.customerId, false);
                    }
                });
            } else {
                if (datas.size() == 0) {
                    adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
                }
                adapter.setNewData(datas);
            }

            // A myRanking of 0 shows the after-100 string resource. Otherwise the number is shown
            // with 名 appended, so 7 becomes "7名".
            int myRanking = rankNumBean.myRanking;
            double myCoin = rankNumBean.myCoin;
            if (myRanking == 0) {
                mRankMyRank.setText(getString(R.string.after100));
            } else {
                mRankMyRank.setText(myRanking + "名");
            }
            // Default amount text; the guard tab overwrites it below with a count.
            mRankMyCoin.setText(FormatUtils.formatWan(myCoin));

            switch (type) {
                case 0:
                    mRankMyType.setText("消费柚币: ");
                    break;
                case 1:
                    mRankMyType.setText("礼物总值: ");
                    break;
                case 2:
                    mRankMyType.setText("守护符数量: ");
                    String guardText;
                    // Guard counts below 10000 are truncated to an integer, so 9876.6 shows as
                    // "9876个". From 10000 up, the count is divided by 10000, so 25000 is passed as
                    // 2.5 to formatTwoDecimals, and 万 and 个 are appended.
                    if (myCoin < 10000) {
                        guardText = String.valueOf(new Double(myCoin).intValue());
                    } else {
                        guardText = FormatUtils.formatTwoDecimals(myCoin / 10000.0) + "万";
                    }
                    mRankMyCoin.setText(guardText + "个");
                    break;
                case 3:
                    mRankMyType.setText("柚币总额: ");
                    break;
            }


            // The podium is drawn 200 ms later through the view's handler. The null check skips
            // drawing if the view field has been cleared by then.
            mIvTop1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null == mIvTop1) return;
                            refreshTop3();
                        }},
                    200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the three podium places from the profile info attached by loadNextPage. A place with
     * info gets its photo, a shortened name, an optional tag and VIP styling; a place without info
     * is reset to a default look.
     */
    private void refreshTop3() {

        LogUtils2.logTagged(TAG, "name = " + Thread.currentThread().getName());
        // A place that was not filled in showRankBean reads as having no profile info.
        RankInfoBean info1 = top3.firstData == null ? null : top3.firstData.rankInfoBean;
        RankInfoBean info2 = top3.secData == null ? null : top3.secData.rankInfoBean;
        RankInfoBean info3 = top3.thirdData == null ? null : top3.thirdData.rankInfoBean;

        if (info1 != null) {
            // The placeholder drawable follows the sex field: "1" uses the boy drawable, and any
            // other value uses the girl drawable.
            GlideImageLoader.loadCircleWithPlaceholder(
                    mContext,
                    info1.photo,
                    "1".equals(info1.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                    mIvTop1);
            // Names longer than five characters, unless all digits, are cut to four characters
            // plus "..", so "abcdefg" becomes "abcd..". The cut is written back into the bean, and
            // cutting "abcd.." again gives "abcd.." unchanged, so repeated redraws keep the same
            // text.
            if (!TextUtils.isEmpty(info1.nickName) && !TextUtils.isDigitsOnly(info1.nickName)) {
                if (info1.nickName.length() > 5)
                    info1.nickName = info1.nickName.substring(0, 4) + "..";
            }
            mTvTop1Name.setText(info1.nickName);
            // A tag is shown only when label data exists, its labelStatus is not 3 and its name is
            // non-empty; otherwise it is hidden.
            if (info1.labelCustomerResDto != null && info1.labelCustomerResDto.labelStatus != 3
                    && !TextUtils.isEmpty(info1.labelCustomerResDto.labelName)) {
                mTvTag1.setVisibility(View.VISIBLE);
                mTvTag1.setText(info1.labelCustomerResDto.labelName);
            } else {
                mTvTag1.setVisibility(View.GONE);
            }
            if ("1".equals(info1.vipStatus)) {//返回的vip为1
                VipUtils.showVipIcon(mContext, mTvTop1Name, info1.vipGrade);
            } else {
                VipUtils.resetVipTextColor(mContext, mTvTop1Name, R.color.rank_top1_tv);
            }
        } else {
            // Without profile info, the place shows the girl drawable, an empty name, no tag and
            // the place's default name color.
            GlideImageLoader.loadCircleResourceImage(mContext, R.drawable.ic_girl, mIvTop1);
            mTvTop1Name.setText("");
            mTvTag1.setVisibility(View.GONE);
            VipUtils.resetVipTextColor(mContext, mTvTop1Name, R.color.rank_top1_tv);
        }

        if (info2 != null) {
            GlideImageLoader.loadCircleWithPlaceholder(
                    mContext,
                    info2.photo,
                    "1".equals(info2.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                    mIvTop2);
            if (!TextUtils.isEmpty(info2.nickName) && !TextUtils.isDigitsOnly(info2.nickName)) {
                if (info2.nickName.length() > 5)
                    info2.nickName = info2.nickName.substring(0, 4) + "..";
            }
            mTvTop2Name.setText(info2.nickName);
            if (info2.labelCustomerResDto != null && info2.labelCustomerResDto.labelStatus != 3
                    && !TextUtils.isEmpty(info2.labelCustomerResDto.labelName)) {
                mTvTag2.setVisibility(View.VISIBLE);
                mTvTag2.setText(info2.labelCustomerResDto.labelName);
            } else {
                mTvTag2.setVisibility(View.GONE);
            }
            if ("1".equals(info2.vipStatus)) {//返回的vip为1
                VipUtils.showVipIcon(mContext, mTvTop2Name, info2.vipGrade);
            } else {
                VipUtils.resetVipTextColor(mContext, mTvTop2Name, R.color.rank_top2_tv);
            }
        } else {
            GlideImageLoader.loadCircleResourceImage(mContext, R.drawable.ic_girl, mIvTop2);
            mTvTop2Name.setText("");
            mTvTag2.setVisibility(View.GONE);
            VipUtils.resetVipTextColor(mContext, mTvTop2Name, R.color.rank_top2_tv);

        }

        if (info3 != null) {
            GlideImageLoader.loadCircleWithPlaceholder(
                    mContext,
                    info3.photo,
                    "1".equals(info3.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                    mIvTop3);
            if (!TextUtils.isEmpty(info3.nickName) && !TextUtils.isDigitsOnly(info3.nickName)) {
                if (info3.nickName.length() > 5)
                    info3.nickName = info3.nickName.substring(0, 4) + "..";
            }
            mTvTop3Name.setText(info3.nickName);
            if (info3.labelCustomerResDto != null && info3.labelCustomerResDto.labelStatus != 3
                    && !TextUtils.isEmpty(info3.labelCustomerResDto.labelName)) {
                mTvTag3.setVisibility(View.VISIBLE);
                mTvTag3.setText(info3.labelCustomerResDto.labelName);
            } else {
                mTvTag3.setVisibility(View.GONE);
            }
            if ("1".equals(info3.vipStatus)) {//返回的vip为1
                VipUtils.showVipIcon(mContext, mTvTop3Name, info3.vipGrade);
            } else {
                VipUtils.resetVipTextColor(mContext, mTvTop3Name, R.color.rank_top3_tv);
            }
        } else {
            GlideImageLoader.loadCircleResourceImage(mContext, R.drawable.ic_girl, mIvTop3);
            mTvTop3Name.setText("");
            mTvTag3.setVisibility(View.GONE);
            VipUtils.resetVipTextColor(mContext, mTvTop3Name, R.color.rank_top3_tv);

        }

        // The first-place background is set to the same static drawable on every redraw, whatever
        // the data.
        if (null != mIvTop1Bg) {
            mIvTop1Bg.setImageResource(R.drawable.ic_top1_bg_png);
        }
    }

    /**
     * Manual mode forces a request even when the current period is cached; the reply then restarts
     * paging from page 0.
     */
    @Override
    public void onRefresh() {
        loadRankData(true);
    }

    /**
     * Stores the offset for the scroll listener and applies the same enable rule as that listener.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        if (null != layoutManager) {
            if (this.verticalOffset >= 0 && firstVisiblePosition <= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        } else {
            if (this.verticalOffset >= 0) {
                mSwView.setEnabled(true);
            } else {
                mSwView.setEnabled(false);
            }
        }
    }

    /**
     * The adapter supplies the page index to load. loadNextPage requests that page and leaves
     * pageIndex one past it.
     */
    @Override
    public void onRankLevelChanged(int pageIndex) {
        this.pageIndex = pageIndex;
        loadNextPage();
    }

    /**
     * Maps a level index to a period: 0 gives day, 1 gives month, 2 gives week, and anything else
     * gives day. The order is not that of the period codes, because level 1 is month and level 2
     * is week.
     */
    private int mapPeriod(int level) {
        int period = PERIOD_DAY;
        switch (level) {
            case 0:
                break;
            case 1:
                period = PERIOD_MONTH;
                break;
            case 2:
                period = PERIOD_WEEK;
                break;
        }

        return period;
    }
}
