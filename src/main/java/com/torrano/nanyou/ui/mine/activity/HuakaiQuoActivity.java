/*
 * Shows a paged list of quotes with pull-to-refresh and load-more. initView sets up the list and
 * starts the first load. loadQuotes fetches page 1 and showQuotes replaces the list with it.
 * onLoadMoreRequested appends the page at pageIndex, and pageIndex is shared by both paths, so a
 * refresh always restarts paging. After a non-empty first page, a one-time guide overlay
 * highlights the first row's share button. Share results are forwarded to UMShareAPI, which is
 * released when the activity is destroyed.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkQuotes;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.HkQuoAdapter;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HuakaiQuoActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Views injected by ButterKnife from the layout returned by getLayoutId.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_quo)
    RecyclerView mRecyclerQuo;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;


    /**
     * Created in initView over quoteItems; later pages reach it through replaceData and addData.
     */
    private HkQuoAdapter adapter;
    private List<HkQuotes.QuotesItemListBean> quoteItems = new ArrayList<>();

    /**
     * Kept so the highlight's click handler can remove the overlay it belongs to.
     */
    private com.app.hubert.guide.core.Controller guideController;
    /**
     * pageSize is the number of items asked for per request. pageIndex is the next page to
     * request: loadQuotes resets it to 1 and every non-empty page advances it, so after the first
     * page loads the first load-more asks for page 2.
     */
    int pageSize = 18;
    int pageIndex = 1;


    /**
     * The spinner is switched on by hand because the initial load does not come from a swipe,
     * which is the only thing that triggers onRefresh.
     */
    @Override
    protected void initView() {
        mTvTitle.setText(R.string.huakai_quo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerQuo.setLayoutManager(linearLayoutManager);
        adapter = new HkQuoAdapter(this, quoteItems);
        mRecyclerQuo.setAdapter(adapter);

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setRefreshing(true);

        loadQuotes();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_huakai_quo;
    }


    /**
     * Resetting pageIndex to 1 makes a pull-to-refresh start over from the first page rather than
     * continue paging; the result goes through showQuotes.
     */
    private void loadQuotes() {
        pageIndex = 1;
        addSubscribe(accountService.getQuotesList(pageIndex, pageSize)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onQuotes((HkQuotes) value);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure, stops the spinner and shows the server's message; the list
                        // keeps its current items.
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        ToastUtils.showLongToast(e.getDisplayMessage());
                    }


                    public void onQuotes(HkQuotes info) {
                        showQuotes(info);
                    }

                }));
    }

    /**
     * Only a non-empty list replaces the adapter data and re-arms paging. An empty or null list
     * leaves the old items and load-more state as they were, but the spinner is still stopped at
     * the end.
     */
    private void showQuotes(HkQuotes info) {

        if (info.quotesItemList != null && info.quotesItemList.size() > 0) {

            // Share details from the response are handed to the adapter before the rows that use
            // them are set.
            adapter.setShareInfo(info.hkNickName, info.hkPhoto, info.shareUrl);

            adapter.replaceData(info.quotesItemList);
            // Re-enables load-more and resets its footer, so paging works again after an earlier
            // loadMoreEnd.
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();

            adapter.setOnLoadMoreListener(this, mRecyclerQuo);
            // Moves past the page just shown, so the next load-more asks for page 2.
            pageIndex++;

            // After the list has been laid out, highlight the share button of the first item
            addSubscribe(Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showGuide(aLong);
                        }

                        // Child 0 is the first laid-out row. If the list has no rows yet, or the
                        // row has no share view, the method returns without showing a guide. Any
                        // exception is printed rather than thrown, so a guide failure cannot crash
                        // the screen.
                        public void showGuide(Long aLong) throws Exception {
                            try {
                                View childAt = mRecyclerQuo.getChildAt(0);
                                if (null == childAt) {
                                    return;
                                }
                                final View shareView = childAt.findViewById(R.id.item_quo_tv_share);
                                if (null == shareView) {
                                    return;
                                }

                                com.app.hubert.guide.model.HighlightOptions highlightOptions = new com.app.hubert.guide.model.HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Removes the overlay first, then forwards the tap to the
                                        // real share view, so the share action runs with the guide
                                        // already gone.
                                        guideController.remove();
                                        shareView.performClick();
                                    }
                                }).build();
                                // The label together with setShowCounts(1) has the guide library
                                // show this guide only once. The rounded highlight around the
                                // share view uses the given corner and padding values.
                                guideController = com.app.hubert.guide.NewbieGuide.with(HuakaiQuoActivity.this)
                                        .setLabel("huakaiquo")
                                        .setShowCounts(1)
                                        .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                                                .addHighLightWithOptions(shareView, HighLight.Shape.ROUND_RECTANGLE, 20, 10, highlightOptions)
                                                .setLayoutRes(R.layout.guide_for_quo)).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }


        // Runs on every result, including an empty one, so the spinner never stays on after a
        // load.
        mSwLayout.setRefreshing(false);
    }


    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }


    /**
     * A swipe goes through the same first-page load as the initial load.
     */
    @Override
    public void onRefresh() {
        loadQuotes();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, so share flows started from this screen get
        // their outcomes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the current pageIndex without resetting it. The index only moves forward when a
     * page actually arrives, so a failed page is requested again on retry.
     */
    @Override
    public void onLoadMoreRequested() {
        addSubscribe(accountService.getQuotesList(pageIndex, pageSize)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onLoadMoreQuotes((HkQuotes) value);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                        // loadMoreFail shows a retry footer; pageIndex stays the same, so the
                        // retry asks for the same page.
                        adapter.loadMoreFail();
                        ToastUtils.showLongToast(e.getDisplayMessage());
                    }


                    public void onLoadMoreQuotes(HkQuotes info) {
                        // A non-empty page is appended and pageIndex moves on, even if it holds
                        // fewer than 18 items. A null or empty page calls loadMoreEnd, which stops
                        // further requests until a refresh re-enables them in showQuotes.
                        if (info != null && info.quotesItemList != null && info.quotesItemList.size() != 0) {
                            adapter.addData(info.quotesItemList);
                            adapter.loadMoreComplete();
                            pageIndex++;
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                }));
    }
}
