/*
 * Shows the PK win/loss ranking for a day, week or month period chosen with radio buttons, plus
 * the user's own rank and record. Setup waits in lazyLoad until the host activity shows page 2,
 * then loads the day ranking. Each period's last response is kept in its own field: switching
 * period shows the cached result when it has rows and fetches otherwise, while pull-to-refresh
 * always fetches. A response is saved under the period it was requested for and displayed only if
 * that period is still selected.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.torrano.nanyou.module.bean.ChallengeRankListBean;
import com.torrano.nanyou.module.bean.PkRankItem;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.ranking.activity.PkMarketActivity;
import com.torrano.nanyou.ui.ranking.adapter.PkRankAdapter;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:PK战绩排行
 */
@SuppressWarnings({"deprecation","unchecked"})
public class PkGradeFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {


    private PkMarketActivity activity;
    public static final String TAG = "PkGradeFragment";


    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    // Codes held in period; period starts at DAY, the int field's default.
    private static final int DAY = 0;
    private static final int WEEK = 1;
    private static final int MONTH = 2;
    @BindView(R.id.rank_rb_day)
    RadioButton mRankRbDay;
    @BindView(R.id.rank_rb_week)
    RadioButton mRankRbWeek;
    @BindView(R.id.rank_rb_month)
    RadioButton mRankRbMonth;
    @BindView(R.id.rank_rg)
    RadioGroup mRankRg;
    @BindView(R.id.pk_rank_recycler)
    RecyclerView mRecyclerPk;
    @BindView(R.id.rank_my_rank)
    TextView mRankMyRank;
    @BindView(R.id.rank_my_grade)
    TextView mRankMyGrade;
    private PkRankAdapter adapter;
    private int period;

    // Last response per period, null until that period is first loaded; isCurrentEmpty and
    // currentResult pick among them by period.
    private ChallengeRankListBean dayResult;
    private ChallengeRankListBean weekResult;
    private ChallengeRankListBean monthResult;
    private View emptyView;
    private List<PkRankItem> items = new ArrayList<>();

    public PkGradeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_grade;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PkMarketActivity) mContext;
    }

    @Override
    public void lazyLoad() {
        if (activity == null) {
            return;
        }
        // Setup runs once; a built adapter means the page is already initialized.
        if (adapter != null) {
            return;
        }
        // The ranking is page index 2 of the host activity.
        if (activity.getCurrentPage() != 2) {
            return;
        }
        if (adapter == null) {
            mSwLayout.setOnRefreshListener(this);
            mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
            mRecyclerPk.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapter = new PkRankAdapter(mContext, items);
            adapter.setOnItemClickListener(this);
            emptyView = getLayoutInflater().inflate(R.layout.layout_pk_empty, (ViewGroup) mRecyclerPk.getParent(), false);
            mRecyclerPk.setAdapter(adapter);

            loadRank(true);
        }
    }

    // Fetches the current period's ranking when force is set or its cache has no rows, and
    // otherwise shows the cache without a request. Example: period WEEK with weekResult null gives
    // isEmpty true, so the spinner starts and the week request is sent although force is false.
    private void loadRank(boolean force) {
        final boolean isEmpty = isCurrentEmpty();
        // Captured now because period can change before the response arrives.
        final int requestPeriod = period;

        if (isEmpty) {
            mSwLayout.setRefreshing(true);
        }
        // The day request is also the fallback for any period outside the three codes.
        Flowable flowable = mDataManager.getChallengeRankDay();
        switch (period) {
        case DAY:
            flowable = mDataManager.getChallengeRankDay();
            break;
        case WEEK:
            flowable = mDataManager.getChallengeRankWeek();
            break;
        case MONTH:
            flowable = mDataManager.getChallengeRankMonth();
            break;
        default:
            break;
        }


        // Read before any request and used only in the branch that sends none.
        ChallengeRankListBean result = currentResult();
        if (isEmpty || force) {
            // The request and nickname mapping run off the main thread, and results are observed
            // on the main thread before views are touched.
            addSubscribe((Disposable) flowable.compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .map(NickNameMapper.challengeRankNicknames())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LoadingSubscriber(mContext, true,false) {
                        @Override
                        public void onNext(Object o) {
                            onRankLoaded((ChallengeRankListBean) o);
                        }

                        public void onRankLoaded(ChallengeRankListBean challengeRankListBean) {
                            // The result is stored under the period that was current when the
                            // request was made, and shown only if that period is still selected.
                            int selectedPeriod = period;
                            // Example: WEEK is requested, then the user taps day; the reply lands
                            // in weekResult, period goes back to DAY, and the day list on screen
                            // stays.
                            period = requestPeriod;
                            saveResult(challengeRankListBean);
                            period = selectedPeriod;
                            if (requestPeriod == period) {
                                showRank(challengeRankListBean);
                            }
                            mSwLayout.setRefreshing(false);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mSwLayout.setRefreshing(false);
                        }
                    }));
        } else {
            showRank(result);
        }
    }

    // Both branches fill the own-rank and win/loss lines from result; an empty or missing list
    // also clears the rows and shows emptyView.
    private void showRank(ChallengeRankListBean result) {
        if (result == null || result.challengeRankList == null || result.challengeRankList.size() <= 0) {
            mRankMyRank.setText(getString(R.string.my_rank, result.mySelfRank));
            mRankMyGrade.setText(getString(R.string.pk_grade, result.mySelfWinNum, result.mySelfLoseNum));
            adapter.setNewData(new ArrayList<PkRankItem>());
            adapter.setEmptyView(emptyView);
        } else {
            mRankMyRank.setText(getString(R.string.my_rank, result.mySelfRank));
            mRankMyGrade.setText(getString(R.string.pk_grade, result.mySelfWinNum, result.mySelfLoseNum));
            adapter.setNewData(result.challengeRankList);
        }
    }

    // A period with no result, no list or zero rows counts as empty, and so does any unknown
    // period.
    private boolean isCurrentEmpty() {
        switch (period) {
        case DAY:
            return dayResult == null || dayResult.challengeRankList == null || dayResult.challengeRankList.size() == 0;
        case WEEK:
            return weekResult == null || weekResult.challengeRankList == null || weekResult.challengeRankList.size() == 0;
        case MONTH:
            return monthResult == null || monthResult.challengeRankList == null || monthResult.challengeRankList.size() == 0;
        default:
            return true;
        }
    }

    // Unknown periods fall back to the day result.
    private ChallengeRankListBean currentResult() {
        switch (period) {
        case DAY:
            return dayResult;
        case WEEK:
            return weekResult;
        case MONTH:
            return monthResult;
        }
        return dayResult;
    }

    private void saveResult(ChallengeRankListBean result) {
        switch (period) {
        case DAY:
            dayResult = result;
            break;

        case WEEK:
            weekResult = result;
            break;

        case MONTH:
            monthResult = result;
            break;
        default:
            break;
        }
    }

    // Pull-to-refresh always refetches the selected period.
    @Override
    public void onRefresh() {
        loadRank(true);
    }

    // A tap sets the period and loads without force, so a period that already has rows is shown
    // from cache with no request.
    @OnClick({R.id.rank_rb_day, R.id.rank_rb_week, R.id.rank_rb_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.rank_rb_day:
            period = DAY;
            loadRank(false);
            break;
        case R.id.rank_rb_week:
            period = WEEK;
            loadRank(false);
            break;
        case R.id.rank_rb_month:
            period = MONTH;
            loadRank(false);
            break;
        default:
            break;
        }
    }

    // Rows that are null or have an empty customerId open nothing.
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PkRankItem pkRankItem = (PkRankItem) adapter.getItem(position);
        if (pkRankItem != null && !TextUtils.isEmpty(pkRankItem.customerId)) {
            CustomerInfoActivity.start(mContext, pkRankItem.customerId,false);
        }
    }
}
