/*
 * Shows a paged list of visitors for the profile whose id arrives in the targetId extra, with an
 * optional banner as the list header. The first load and every pull to refresh run loadData, which
 * restarts at page 1 and replaces the rows. The adapter's load-more callback appends the page held
 * in pageIndex. Both paths advance pageIndex only while the server's lastPageType is not 1.
 * Tapping a row opens that visitor's profile, and the tv_del child button asks for confirmation
 * before calling cancelRequest and dropping the row. When targetId equals
 * MsApplication.customerId, refreshVisitCountInfo is also called once and its answer ignored.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.VisitedBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.VisitedAdapter;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class WhoVisitedMeActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by the inject() call below; used for the visitor pages and for the hide request.
     */
    @Inject
    HttpRepository visitorApi;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    private ArrayList<VisitedBean.DataBean> visitorList;
    private VisitedAdapter visitorAdapter;
    /**
     * Profile whose visitors are listed, read from the intent in initView; it is also the id sent
     * by the hide request.
     */
    private String targetId;


    /**
     * Rows asked for per request, both on refresh and on load-more.
     */
    int pageSize = 18;
    /**
     * Next page to request. loadData resets it to 1, and each non-last page answer raises it by
     * one, so a refreshed page 1 leaves it at 2 for the first load-more.
     */
    int pageIndex = 1;
    /**
     * Created on the first non-empty banner answer, so the header view is added to the adapter
     * only once; later refreshes only rebind it.
     */
    private BannerHolder headerBanner;


    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visited_log;
    }

    /**
     * init all views and add events
     */
    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_visited_me);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            // A caller-supplied title replaces the default one and gets the tx_de_visited text
            // appended.
            mTvTitle.setText(title + getString(R.string.tx_de_visited));
        }

        targetId = intent.getStringExtra("targetId");

        visitorList = new ArrayList<>();

        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        visitorAdapter = new VisitedAdapter(this,visitorList,targetId);
        visitorAdapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        // Keeps load-more from firing while the rows do not fill the list; loadData switches it
        // back on when more pages exist.
        visitorAdapter.disableLoadMoreIfNotFullPage();
        visitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VisitedBean.DataBean bean = visitorList.get(position);
                // The visitor's customerId is turned into a string with + "" before the profile
                // screen opens.
                CustomerInfoActivity.start(mContext, bean.customerId + "", false);
            }
        });

        mReceiveGiftRecycler.setAdapter(visitorAdapter);

        mLoadingStatusLayout.setSuccess();


        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));

        // Starts both the first visitor page and the banner request; the refresh spinner stays on
        // until the page answer or an error arrives.
        loadData();

        // viewing one's own visitors: notify the server, result is ignored
        if(targetId.equals(MsApplication.customerId)){
            addSubscribe(accountService.refreshVisitCountInfo().compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
                @Override
                public void onNext(Object o) {
                }
            }));
        }

        visitorAdapter.setOnItemChildClickListener(this);


    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }


    private void loadData() {
        // A full reload always restarts from the first page, and its rows replace the list rather
        // than extend it.
        pageIndex = 1;
        mSwLayout.setRefreshing(true);

        addSubscribe(visitorApi.getVisited(targetId, pageIndex, pageSize).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object t) {
                VisitedBean bean = (VisitedBean) t;
                // lastPageType 1 marks the final page. An absent list shows a no-data failure
                // state; otherwise the rows are replaced and the footer shows its end state, with
                // pageIndex left as is.
                if (bean.lastPageType == 1) {
                    if (bean.data == null) {
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    } else {
                        visitorAdapter.replaceData(bean.data);
                        visitorAdapter.loadMoreEnd();
                        mLoadingStatusLayout.setSuccess();
                    }
                } else {
                    // More pages remain, so the next load-more asks for page 2.
                    pageIndex++;
                    visitorAdapter.replaceData(bean.data);

                    visitorAdapter.loadMoreComplete();
                    mLoadingStatusLayout.setSuccess();
                    // Turns load-more back on in case disableLoadMoreIfNotFullPage had turned it
                    // off.
                    visitorAdapter.setEnableLoadMore(true);
                }

                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // On failure the whole list area shows the server's display message and the
                // spinner stops; pageIndex keeps the 1 set above.
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
                mSwLayout.setRefreshing(false);
            }
        }));

        // Runs independently of the visitor page; a missing or empty banner list leaves the header
        // as it was.
        addSubscribe(accountService.getVisitBanner().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                HomePageBannerBean bean = (HomePageBannerBean) o;
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    if (headerBanner == null) {
                        headerBanner = new BannerHolder(WhoVisitedMeActivity.this.mContext);
                        View rootView = headerBanner.getRootView();
                        visitorAdapter.setHeaderView(rootView);
                    }
                    headerBanner.bind(bean);
                }
            }
        }));

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in pageIndex. A failure leaves pageIndex unchanged, so retrying
        // from the footer asks for the same page again.
        addSubscribe(visitorApi.getVisited(targetId, pageIndex, pageSize).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object t) {
                VisitedBean bean = (VisitedBean) t;
                visitorAdapter.addData(bean.data);
                visitorAdapter.notifyDataSetChanged();

                // On the last page the footer shows its end state and pageIndex stops moving;
                // otherwise the footer resets for the next request.
                if (bean.lastPageType == 1) {
                    visitorAdapter.loadMoreEnd();
                } else {
                    mLoadingStatusLayout.setSuccess();
                    visitorAdapter.loadMoreComplete();
                    pageIndex++;
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                visitorAdapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_del:
                hideVisitor(position);
                break;
        }
    }

    /**
     * Asks for confirmation first; the row at position is removed only after the server accepts
     * the request.
     */
    private void hideVisitor(final int position) {
        DialogUtils.showYesNoDialog(mContext,
                getString(R.string.tx_pay10_hide_visitor)
                , getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request carries targetId, and unwrapResponse runs on the answer
                        // before onNext.
                        addSubscribe(visitorApi.cancelRequest(targetId)
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber(WhoVisitedMeActivity.this.mContext) {
                                    @Override
                                    public void onNext(Object result) {
                                        // position is the one captured when tv_del was tapped.
                                        visitorList.remove(position);
                                        visitorAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        super.onError(e);
                                        // Besides the default error handling, the error code and
                                        // display message are passed to
                                        // SystemUtils.handleErrorCode.
                                        SystemUtils.handleErrorCode(WhoVisitedMeActivity.this.mContext, e.getCode(), e.getDisplayMessage());
                                    }
                                }));

                        // The dialog closes right after the request is sent, without waiting for
                        // its answer.
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
