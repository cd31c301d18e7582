/*
 * Shows a paged list of trend messages. Pull-to-refresh loads the first page, and scrolling to the
 * end loads further pages keyed by a beginId cursor returned with each page. Both requests run the
 * same pipeline: it unwraps the response, swaps each sender's nickname for a locally stored remark
 * name when one exists, then hands the page to the main thread. refreshData replaces the adapter's
 * data through showDynamicNews and re-arms load-more. loadMore appends rows and ends or continues
 * paging by the page's lastPageType. Tapping a row opens TrendDetailActivity for that dynamic.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.DynamicNewsListBean;
import com.torrano.nanyou.module.bean.DynamicNewsNumberBean;
import com.torrano.nanyou.module.bean.TrendMsgBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendMsgAdapter;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TrendMsgListActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.trend_msg_recycler)
    RecyclerView mTrendMsgRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private TrendMsgAdapter trendMsgAdapter;
    private List<TrendMsgBean> trendMsgList;
    /**
     * Cursor for the next page. It is reset to 0 on an empty refresh and otherwise set from the
     * last non-empty page received.
     */
    private int beginId;
    /**
     * Page size sent with both the first-page and later page requests.
     */
    private final int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_msg_list;
    }

    @Override
	protected void initView() {
		// Any exception during setup is printed and swallowed, so a failure here can leave the
		// screen partly built, possibly without the first load having started.
		try{
		mTvTitle.setText(getString(R.string.message));
		setupSwipeRefresh();
		// The list and adapter must exist before refreshData, whose result handler calls
		// setNewData on the adapter.
		trendMsgList = new ArrayList<>();
		mTrendMsgRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		trendMsgAdapter = new TrendMsgAdapter(this, R.layout.item_trend_msg, trendMsgList);
		trendMsgAdapter.setOnItemClickListener(this);
		mTrendMsgRecycler.setAdapter(trendMsgAdapter);
		refreshData();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    private void showDynamicNews(DynamicNewsListBean dynamicNewsListBean) {
        // Posts an empty DynamicNewsNumberBean on RxBus for every refresh result, including an
        // empty one, before the list is updated.
        DynamicNewsNumberBean numberBean = new DynamicNewsNumberBean();
        RxBus.getInstance().post(numberBean);

        if (dynamicNewsListBean != null && dynamicNewsListBean.dynamicNewsItemDtoList != null && dynamicNewsListBean.dynamicNewsItemDtoList.size() != 0) {
            // The response list becomes trendMsgList, which onItemClick later indexes by adapter
            // position.
            trendMsgList = dynamicNewsListBean.dynamicNewsItemDtoList;
            beginId = dynamicNewsListBean.beginId;
            trendMsgAdapter.setEnableLoadMore(true);
            // The load-more listener is set again on each non-empty refresh. The request itself is
            // posted to the RecyclerView, so it runs in a later main-thread message instead of
            // inside the adapter's callback.
            trendMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mTrendMsgRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }, mTrendMsgRecycler);
            trendMsgAdapter.setNewData(trendMsgList);
        } else {
            // With no rows, the cursor resets and load-more is turned off, so scrolling cannot
            // request a next page from a stale cursor; the empty layout is shown instead.
            beginId = 0;
            trendMsgList = new ArrayList<>();
            trendMsgAdapter.setEnableLoadMore(false);
            trendMsgAdapter.setNewData(trendMsgList);
            trendMsgAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
        }
    }


    private void loadMore() {
        // Requests the page after beginId. Each outcome settles the footer with loadMoreComplete,
        // loadMoreEnd or loadMoreFail.
        addSubscribe(trendApi.getNewsList(beginId, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.<DynamicNewsListBean>unwrapResponse())
                .map(new Function<DynamicNewsListBean, DynamicNewsListBean>() {
                    @Override
                    public DynamicNewsListBean apply(DynamicNewsListBean data) throws Exception {
                        return resolveNicknames(data);
                    }

                    // replaces nicknames with locally stored remark names
                    public DynamicNewsListBean resolveNicknames(DynamicNewsListBean newsListBean) throws Exception {
                        // A null bean or list passes through unchanged, and an item whose
                        // customerId has no stored MarkName keeps the server's nickname.
                        if (null != newsListBean) {
                            List<TrendMsgBean> trendMsgBeans = newsListBean.dynamicNewsItemDtoList;
                            if (null != trendMsgBeans) {
                                for (TrendMsgBean msgBean : trendMsgBeans) {
                                    String customerId = msgBean.customerId;
                                    // This lookup runs inside map, upstream of
                                    // observeOn(mainThread), so it executes on the request's
                                    // thread rather than necessarily on the main thread.
                                    MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                    if (null != markName)
                                        msgBean.nickName = markName.remark;
                                }
                            }
                        }
                        return newsListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DynamicNewsListBean>() {

                    @Override
                    public void onNext(DynamicNewsListBean data) {
                        appendPage(data);
                    }

                    private void appendPage(DynamicNewsListBean newsListBean) {
                        List<TrendMsgBean> trendMsgBeans = newsListBean.dynamicNewsItemDtoList;
                        // lastPageType 2 keeps loading enabled, anything else ends it
                        if (2 == newsListBean.lastPageType) {
                            // Example: a type-2 page with rows and beginId 40 moves the cursor to
                            // 40. A type-2 page with no rows leaves the cursor unchanged, so the
                            // next scroll repeats the same request.
                            if (trendMsgBeans != null && trendMsgBeans.size() > 0) {
                                beginId = newsListBean.beginId;
                                trendMsgAdapter.addData(trendMsgBeans);
                            }
                            trendMsgAdapter.loadMoreComplete();
                        } else {
                            // Any lastPageType other than 2 ends loading, after this last page's
                            // rows are added.
                            if (trendMsgBeans != null && trendMsgBeans.size() > 0) {
                                beginId = newsListBean.beginId;
                                trendMsgAdapter.addData(trendMsgBeans);
                            }
                            trendMsgAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Marks the load-more footer as failed. beginId is untouched, so a retry
                        // asks for the same page.
                        trendMsgAdapter.loadMoreFail();
                    }
                })
        );
    }

    private void setupSwipeRefresh() {
        // A pull reloads from the start (beginId 0), and a successful result replaces any appended
        // pages.
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    private void refreshData() {
        // Set explicitly so the spinner also shows for the first load started from initView, not
        // only after a pull.
        mSwLayout.setRefreshing(true);
        addSubscribe(trendApi.getNewsList(0, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.<DynamicNewsListBean>unwrapResponse())
                .map(new Function<DynamicNewsListBean, DynamicNewsListBean>() {
                    @Override
                    public DynamicNewsListBean apply(DynamicNewsListBean data) throws Exception {
                        return resolveNicknames(data);
                    }

                    // replaces nicknames with locally stored remark names
                    public DynamicNewsListBean resolveNicknames(DynamicNewsListBean newsListBean) throws Exception {
                        if (null != newsListBean) {
                            List<TrendMsgBean> trendMsgBeans = newsListBean.dynamicNewsItemDtoList;
                            if (null != trendMsgBeans) {
                                for (TrendMsgBean msgBean : trendMsgBeans) {
                                    String customerId = msgBean.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                    if (null != markName)
                                        msgBean.nickName = markName.remark;
                                }
                            }
                        }
                        return newsListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DynamicNewsListBean>(mContext) {

                    @Override
                    public void onNext(DynamicNewsListBean data) {
                        handleRefreshResult(data);
                    }

                    // The spinner stops only after showDynamicNews has swapped the data.
                    private void handleRefreshResult(DynamicNewsListBean newsListBean) {
                        showDynamicNews(newsListBean);
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // On failure the spinner stops, and the list keeps its previous contents
                        // and cursor.
                        mSwLayout.setRefreshing(false);
                    }
                })

        );
    }


    /**
     * Closes the screen when the return button is tapped.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 2, 3 and 4 are passed to TrendDetailActivity unchanged; any other value, such as 1
        // or 7, opens it with 1. The row comes from trendMsgList, so position must lie within that
        // list.
        switch (trendMsgList.get(position).dynamicOperateType) {
            case 2:
                TrendDetailActivity.launch(mContext, trendMsgList.get(position).dynamicId, 2);
                break;
            case 3:
                TrendDetailActivity.launch(mContext, trendMsgList.get(position).dynamicId, 3);
                break;
            case 4:
                TrendDetailActivity.launch(mContext, trendMsgList.get(position).dynamicId, 4);
                break;
            default:
                TrendDetailActivity.launch(mContext, trendMsgList.get(position).dynamicId, 1);
                break;
        }
    }
}
