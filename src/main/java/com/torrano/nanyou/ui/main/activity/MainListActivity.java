/*
 * Shows one of four category lists of home-page profiles in a two-column grid, chosen by the
 * "type" extra, with pull-to-refresh, paging and a tappable empty view. initViews reads the
 * intent, wires the refresh layout and adapter, then calls loadData. loadData and
 * onLoadMoreRequested both build their request through createRequest, which reads the shared type
 * and page fields. page is reset to 1 on every full load and advanced only after a successful
 * response that reports more pages, so a load-more request asks for the page after the last one
 * shown. Item taps open a profile screen unless a row's like overlay is open.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.ActiveAdapter;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, item-click and load-more listener; the load-more listener is attached
 * only after a full load whose response reports more pages.
 */
public class MainListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "MainListActivity";
    /**
     * Values of the "type" intent extra; each selects a different list endpoint in createRequest,
     * and only TYPE_1 and TYPE_2 also show the one-time hint dialog.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_sw)
    SwipeRefreshLayout mLayoutSw;
    @BindView(R.id.main_list_recycler)
    RecyclerView mMainListRecycler;
    private int type;
    private String title;
    private ActiveAdapter mAdapter;
    /**
     * Initial backing list handed to the adapter; setNewData later swaps in response lists, so
     * current items are read through mAdapter.getData() instead of this field.
     */
    private List<HomeListBean.HomeDataDtosBean> data = new ArrayList<>();
    private View emptyView;
    /**
     * Next page number to request: 1 during a full load, then incremented after each page that
     * reports more data.
     */
    private int page;
    /**
     * Cleared after the first successful response so the hint dialog check runs once per activity
     * instance; a failed first load leaves it set, so the next success still runs the check.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_list;
    }

    @Override
    protected void initViews() {
        // Must run before loadData: it sets type, which createRequest switches on, and the title
        // the hint dialog shows.
        readIntent();
        initRefreshLayout();
        mMainListRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Inflated against the recycler's parent without attaching, so it gets that parent's
        // layout params; tapping it retries a full load.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mMainListRecycler.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mAdapter = new ActiveAdapter(this, data);
        mMainListRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        loadData();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The type arrives as a string extra, so a missing or non-numeric value makes parseInt
        // throw NumberFormatException.
        type = Integer.parseInt(intent.getStringExtra("type"));
        title = intent.getStringExtra("title");
        DebugLog.logTagged(TAG, "type = " + type + ",title = " + title);
        mTvTitle.setText(title);
    }

     private void loadData() {
        // A full load always restarts at page 1, so pull-to-refresh replaces any later pages
        // already shown.
        page = 1;
        Flowable<HttpResponse<HomeListBean>> flowable = createRequest();
        // The spinner runs while the request is in flight; both the success and error handlers
        // below stop it.
        mLayoutSw.setRefreshing(true);
        addSubscribe(flowable
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean bean) {
                        handleResult(bean);
                    }

                    private void handleResult(HomeListBean bean) {
                        showData(bean);
                        mLayoutSw.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Keeps the base subscriber's error handling, then shows the message and
                        // stops the spinner.
                        super.onError(e);
                        ToastUtils.showLongToast(e.getDisplayMessage());
                        mLayoutSw.setRefreshing(false);
                    }
                }));
    }

    private Flowable<HttpResponse<HomeListBean>> createRequest() {
        Flowable<HttpResponse<HomeListBean>> flowable;
        // All four endpoints take the same fixed arguments apart from the current page; an
        // unrecognised type falls back to the TYPE_1 endpoint.
        switch (type) {
            case TYPE_1:
                flowable = chatApi.getHmtHome(2, "", "", MsApplication.customerId, page, 50, 500, 18, 60, 20);
                break;
            case TYPE_2:
                flowable = chatApi.getOverseasHome(2, "", "", MsApplication.customerId, page, 50, 500, 18, 60, 20);
                break;
            case TYPE_3:
                flowable = chatApi.getTalentHome(2, "", "", MsApplication.customerId, page, 50, 500, 18, 60, 20);
                break;
            case TYPE_4:
                flowable = chatApi.getFaceHome(2, "", "", MsApplication.customerId, page, 50, 500, 18, 60, 20);
                break;
            default:
                flowable = chatApi.getHmtHome(2, "", "", MsApplication.customerId, page, 50, 500, 18, 60, 20);
                break;
        }
        return flowable;
    }

    private void showData(HomeListBean bean) {
        // The hint check happens on the first successful response even when the list is empty, so
        // the dialog can appear over the empty view.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (type == TYPE_1) {
                showFirstComeDialog(1);
            }
            if (type == TYPE_2) {
                showFirstComeDialog(2);
            }
        }
        // A non-empty list replaces the adapter contents; page advances and load-more is enabled
        // only when lastPageType is 2. For example, a first page with lastPageType 2 sets page to
        // 2, so the next load-more fetches page 2.
        if (bean.homeDataDtos != null && bean.homeDataDtos.size() > 0) {
            mAdapter.setNewData(bean.homeDataDtos);
            if (bean.lastPageType == 2) {
                page++;
                mAdapter.setEnableLoadMore(true);
                mAdapter.setOnLoadMoreListener(this, mMainListRecycler);
            }
            return;
        }
        // A null or empty list clears the grid and shows the tappable empty view.
        mAdapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
        mAdapter.setEmptyView(emptyView);
    }

    private void showFirstComeDialog(final int areaType) {
        // The flag key includes the area, so areas 1 and 2 are tracked separately under
        // "is_first_come_area1" and "is_first_come_area2". It defaults to true, so the dialog
        // keeps appearing until the flag is written.
        if (MsLivePrefs.getInstance(this.mContext).getBooleanWithDefault("is_first_come_area" + areaType, true)) {
            DialogUtils.showPositiveDialog(this.mContext, "你已进入" + title + ",可点击左上角返回哦", getText(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared only in this button handler.
                    MsLivePrefs.getInstance(mContext).putBoolean("is_first_come_area" + areaType, false);
                    dialog.dismiss();
                }
            });
        }
    }

    private void initRefreshLayout() {
        if (mLayoutSw == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        mLayoutSw.setOnRefreshListener(this);
        mLayoutSw.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    /**
     * The title and the back view both close the screen.
     */
    @OnClick(R.id.tv_title)
    public void onViewClicked() {
        finish();

    }

    @OnClick(R.id.tv_back)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap first closes any open like overlay: the first flagged item is cleared, the grid is
        // redrawn and navigation is skipped. Only when no overlay is open does the tap open that
        // item's profile, indexing the adapter's list, which this local shadows the field with.
        List<HomeListBean.HomeDataDtosBean> data = mAdapter.getData();
        for (HomeListBean.HomeDataDtosBean homeDataDtosBean : data) {
            if (homeDataDtosBean.isShowLikeLayout) {
                homeDataDtosBean.isShowLikeLayout = false;
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        CustomerInfoActivity.start(mContext, data.get(position).customerId, false);
    }

    @Override
    public void onLoadMoreRequested() {
        addSubscribe(createRequest()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean bean) {
                        handleResult(bean);
                    }

                    private void handleResult(HomeListBean bean) {
                        // Items already in the grid are skipped by the bean's equals, so
                        // overlapping pages add no duplicate rows; a null list appends nothing.
                        List<HomeListBean.HomeDataDtosBean> adapterData = mAdapter.getData();
                        List<HomeListBean.HomeDataDtosBean> appendList = new ArrayList<>();
                        for (HomeListBean.HomeDataDtosBean item : bean.homeDataDtos != null ? bean.homeDataDtos : new ArrayList<HomeListBean.HomeDataDtosBean>()) {
                            if (adapterData.contains(item)) {
                                continue;
                            }
                            appendList.add(item);
                        }
                        mAdapter.addData(appendList);
                        // lastPageType 2 keeps paging open and advances page; any other value ends
                        // paging. For example, loading page 3 with lastPageType 1 marks load-more
                        // ended and page stays 3.
                        if (bean.lastPageType == 2) {
                            mAdapter.loadMoreComplete();
                            page++;
                    } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showLongToast(e.getDisplayMessage());
                        // A failed page leaves page unchanged, so the retry requests the same
                        // page.
                        mAdapter.loadMoreFail();
                    }
                }));
    }
}
