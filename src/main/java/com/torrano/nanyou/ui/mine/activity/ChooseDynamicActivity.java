/*
 * Lets the current user pick one of their own posts from a paged, pull-to-refresh list. The choice
 * either starts a promotion purchase or swaps the post attached to an existing promotion order.
 * initData reads the mode and order data from the intent, puts the adapter in selection mode and
 * calls loadTrends. showTrends replaces the list and arms load-more, which calls loadMoreTrends
 * with lastId, the id of the last item held. Both loads drop items whose dynamicStatus is 1. The
 * button either forwards the chosen item as JSON to ChooseServerActivity or, in change mode,
 * confirms, posts the change and returns the item as the activity result.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AdPromoteProductList;
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicPromoteChange;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ChooseDynamicActivity extends SimpleActivity{


    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.choose_recycler)
    RecyclerView mChooseRecycler;
    @Inject
    HttpRepository apiService;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    /**
     * Starts empty and is replaced by each first-page response in showTrends. The item click
     * handler indexes this list by adapter position.
     */
    private List<DynamicsEntity> dynamics;
    private TrendAdapter adapter;
    /**
     * dynamicId of the last item received. It is the cursor for the next page request, while the
     * first page always asks with 0.
     */
    private int lastId;
    /**
     * From the "change" extra, default false. True means swapping the post of order orderNo; false
     * means choosing a post for the product in productData.
     */
    private boolean isChange;
    @BindView(R.id.btn_next)
    Button mBtn;
    private String orderNo;
    /**
     * JSON of an AdPromoteProductList.DynamicProductListBean. It is parsed only in choose mode and
     * forwarded unchanged to ChooseServerActivity.
     */
    private String productData;
    private String protocolUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dynamic;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isChange = intent.getBooleanExtra("change", false);
        orderNo = intent.getStringExtra("orderNo");
        protocolUrl = intent.getStringExtra("mProtocolUrl");
        productData = intent.getStringExtra("dataDynamicProduct");
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrends();
            }
        });

        dynamics = new ArrayList<>();
        mChooseRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new TrendAdapter(context, dynamics);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row's dynamicId, passing 1 as the third
                // argument.
                TrendDetailActivity.launch(context, dynamics.get(position).dynamicId, 1);
            }
        });

        if (isChange) {
            mTvTitle.setText(R.string.change_dynamic);
            mBtn.setText(R.string.ensure);
        } else {
            mTvTitle.setText(R.string.choose_dynamic);
            // Choose mode relies on productData being present. Its dynamicPromoteType becomes the
            // adapter's selection type.
            AdPromoteProductList.DynamicProductListBean bean = JSONObject.parseObject(productData, AdPromoteProductList.DynamicProductListBean.class);
            adapter.setSelectType(bean.dynamicPromoteType);
        }
        // Selection mode is on in both modes, because onBtnClicked reads
        // adapter.getCheckedPosition.
        adapter.setSelectionMode(true);
        mChooseRecycler.setAdapter(adapter);
        loadTrends();

        addDisposable(RxBus.getInstance().toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.<DeleteTrendEvent>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleDelete((DeleteTrendEvent)response);
                    }

                    // Compares event.position with the data size, then removes at position minus
                    // header count. For example, with one header and position 3, data row 2 is
                    // removed. Any exception during removal falls back to reloading the first
                    // page.
                    public void handleDelete(DeleteTrendEvent event) {
                        try {
                            int headerLength = adapter.getHeaderLayoutCount();
                            if (adapter.getData().size() > event.position) {
                                adapter.remove(event.position - headerLength);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadTrends();
                        }
                    }
                })
        );
    }

    /**
     * Fetches the first page of the current user's posts, using MsApplication.customerId parsed as
     * an int. The spinner is turned on here and turned off in showTrends on success or in onError
     * on failure.
     */
    private void loadTrends() {
        mSwLayout.setRefreshing(true);
        addDisposable(
                apiHelper.getOwnDynamicList(0, Integer.parseInt(MsApplication.customerId))
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<TrendListData>unwrapResponse())
                        .map(NickNameMapper.<TrendListData>trendListNicknames())
                        .subscribeWith(new LoadingSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleTrends((TrendListData)response);
                            }

                            public void handleTrends(TrendListData data) {
                                showTrends(data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSwLayout.setRefreshing(false);
                            }
                        })
        );
    }

    /**
     * Replaces the list and removes status-1 items in place. For example, three items with
     * statuses 0, 1, 0 leave two rows, and lastId becomes the id of the third. An empty result
     * sets the empty view and never arms load-more.
     */
    private void showTrends(TrendListData data) {
        mSwLayout.setRefreshing(false);
        dynamics = data.dynamics;
        Iterator<DynamicsEntity> iterator = dynamics.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().dynamicStatus == 1) {
                iterator.remove();
            }
        }
        if (dynamics.size() == 0) {
            adapter.setNewData(dynamics);
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
        } else {
            // Taken after filtering, so the cursor is the last item actually shown.
            lastId = dynamics.get(dynamics.size() - 1).dynamicId;
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting to the RecyclerView runs the request on a later main-thread turn
                    // instead of inside the adapter's load-more callback.
                    mChooseRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreTrends();
                        }
                    });
                }
            }, mChooseRecycler);
            adapter.setNewData(dynamics);
        }
    }

    /**
     * Requests the page after lastId and appends it. lastId only advances when the filtered page
     * is non-empty.
     */
    private void loadMoreTrends() {
        addDisposable(
                apiHelper.getOwnDynamicList(lastId, Integer.parseInt(MsApplication.customerId))
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<TrendListData>unwrapResponse())
                        .map(NickNameMapper.<TrendListData>trendListNicknames())
                        .subscribeWith(new LoadingSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleMoreTrends((TrendListData)response);
                            }

                            public void handleMoreTrends(TrendListData data) {
                                if (data.dynamics != null) {
                                    Iterator<DynamicsEntity> iterator = data.dynamics.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().dynamicStatus == 1) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                // An empty or null page ends paging. So does a page whose items
                                // were all removed by the status-1 filter.
                                if (data.dynamics != null && data.dynamics.size() > 0) {
                                    lastId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                                    adapter.addData(data.dynamics);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Marks this load-more attempt as failed. lastId is unchanged, so
                                // a retry asks for the same page.
                                adapter.loadMoreFail();
                            }
                        })
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTopAudioView != null) {
            Log.d("SkinActivity", "onResume: ");
            mTopAudioView.initView();
        }

        // Rebinds every row whenever the screen returns to the foreground. The null check covers
        // the case where the adapter was never created.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }


    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnClicked() {
        int selectPosition = adapter.getCheckedPosition();
        // -1 means no row is checked, and only a toast is shown.
        if (selectPosition != -1) {
            DynamicsEntity data = adapter.getItem(selectPosition);
            String dataDynamic = JSONObject.toJSONString(data);
            if (!isChange) {
                // Choose mode passes the selected item along with the product JSON and protocol
                // URL it received.
                Intent intent = new Intent(context, ChooseServerActivity.class);
                intent.putExtra("dataDynamic", dataDynamic);
                intent.putExtra("dataDynamicProduct", productData);
                intent.putExtra("mProtocolUrl", protocolUrl);
                launchActivity(intent);
            } else {
                confirmChange(data);
            }
        } else {
            ToastUtils.showCenteredToast("请选择要推广的动态!");
        }
    }

    /**
     * Asks for confirmation and then posts DynamicPromoteChange with the item's dynamicId and
     * orderNo. On success it returns the item's JSON in the "data" extra with RESULT_OK and
     * finishes. On an ApiException it only dismisses the dialog, so the user can pick again.
     */
    private void confirmChange(final DynamicsEntity entity) {
        DialogUtils.showYesNoDialog(context, "确认更换这条动态为推广动态?", getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface di, int which) {
                DebugLog.logTagged("SkinActivity", "item.dynamicId = " + entity.dynamicId + ",orderNum = " + orderNo);
                addDisposable(apiHelper.changeDynamicPromote(new DynamicPromoteChange(entity.dynamicId, orderNo))
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(context) {
                            @Override
                            public void onNext(Object response) {
                                // The dialog stays open until the request succeeds or fails.
                                di.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("data", JSONObject.toJSONString(entity));
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                di.dismiss();
                            }
                        }));
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
    }
}
