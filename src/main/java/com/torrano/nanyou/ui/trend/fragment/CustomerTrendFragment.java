/*
 * Shows one customer's posted trends in a paged list and, when that customer is the signed-in
 * user, also shows a new-message badge and a release button. Data enters through setTrendData,
 * which may run before or after initData. If the adapter is not built yet, the data is only
 * stored, and initData replays it once the list exists. The last dynamicId of each page becomes
 * the cursor for loadMoreTrends, which appends further pages, and markPromoted flags entries that
 * match the promote list on each page. A bus subscription removes deleted items, and bus and
 * network subscriptions are registered through addSubscribe.
 */
package com.torrano.nanyou.ui.trend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicNewsNumberBean;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendMsgListActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CustomerTrendFragment extends SimpleFragment {

    @BindView(R.id.custom_trend_recycler)
    RecyclerView mCustomTrendRecycler;
    @BindView(R.id.btn_new_msg)
    TextView mBtnNewMsg;
    @BindView(R.id.iv_release_dynamic)
    ImageView mIvRelDynamic;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    /**
     * Id whose trends are listed; compared with MsApplication.customerId to decide owner-only UI,
     * and parsed as an int for paging requests.
     */
    private String customerId;

    /**
     * Paging cursor: the dynamicId of the last item loaded so far, sent with each load-more
     * request.
     */
    private int lastDynamicId;
    private TrendAdapter adapter;
    private List<DynamicsEntity> dynamics;
    private BannerHolder bannerHolder;
    /**
     * Promoted entries from the latest non-null setTrendData call, matched against every page in
     * markPromoted.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;
    /**
     * Last non-null data passed to setTrendData, kept so initData can apply it when it arrived
     * before the views existed.
     */
    private TrendListData trendListData;

    /**
     * Stores customerId in the arguments bundle under the key initData reads, so it survives
     * fragment recreation.
     */
    public static CustomerTrendFragment newInstance(String customerId) {
        CustomerTrendFragment fragment = new CustomerTrendFragment();
        Bundle args = new Bundle();
        args.putString("customerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_trend;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Appending "" turns a missing value into the text "null" rather than a null
            // reference.
            this.customerId = getArguments().getString("customerId") + "";
        }

        // Starts empty so the adapter can be built before any data arrives; setTrendData later
        // replaces this field.
        dynamics = new ArrayList<>();

        mCustomTrendRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new TrendAdapter(getActivity(), dynamics);
        // The lambda reads the dynamics field when the click happens, not the list given to the
        // constructor.
        adapter.setOnItemClickListener((adapter, view, position) -> TrendDetailActivity.launch(mContext, dynamics.get(position).dynamicId, 1));
        adapter.setSelfBlockInfo(true, customerId);

        mCustomTrendRecycler.setAdapter(adapter);

        /**
         * 页面删除的事件通知
         */
        Disposable disposable1 = RxBus.getInstance().toFlowable(DeleteTrendEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DeleteTrendEvent bean = (DeleteTrendEvent)o;
                        deleteSuccess(bean);
                    }

                    // The bounds check uses the raw event position, while the removed index
                    // subtracts the header count: with one header and position 3, index 2 is
                    // removed. Any exception is caught and printed, so a stale position cannot
                    // crash the screen.
                    public void deleteSuccess(DeleteTrendEvent position) {
                        try {
                            int count = adapter.getHeaderLayoutCount();
                            if (adapter.getData().size() > position.position) {
                                adapter.remove(position.position - count);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscribe(disposable1);
        // Replays data that setTrendData stored before the adapter existed; with none stored, this
        // shows the empty view.
        setTrendData(trendListData);

        // Only the owner's page fetches the unread count and shows the release button; other pages
        // leave both as the layout sets them.
        if (customerId.equals(MsApplication.customerId)) {
            Disposable disposable = mDataManager.getDynamicNewsNumber()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            DynamicNewsNumberBean newsNumberBean = (DynamicNewsNumberBean)o;
                            handleNewMsg(newsNumberBean);
                        }

                        public void handleNewMsg(DynamicNewsNumberBean newsNumberBean) {
                            int number = newsNumberBean.newsNumber;
                            // A count of zero or less leaves the button untouched, so it is never
                            // shown with 0.
                            if (number > 0) {
                                mBtnNewMsg.setVisibility(View.VISIBLE);
                                mBtnNewMsg.setText(getString(R.string.trend_new_msg, number));
                            }
                        }
                    });
            addSubscribe(disposable);
            mIvRelDynamic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unbinder nulls these view fields, so both are checked before use.
        if (mTopAudioView != null) {
            mTopAudioView.initView();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the page after lastDynamicId for this customer and appends it; Integer.parseInt
     * needs a numeric customerId and throws NumberFormatException otherwise.
     */
    private void loadMoreTrends() {
        addSubscribe(mDataManager.getOwnDynamicList(lastDynamicId, Integer.parseInt(customerId))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        TrendListData trendListData = (TrendListData)o;
                        handleTrendMore(trendListData);
                    }

                    public void handleTrendMore(TrendListData data) {
                        if (data.dynamics != null && data.dynamics.size() > 0) {
                            // Advances the cursor: for a page with ids 40, 38, 35 the next request
                            // is sent with 35.
                            lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                            markPromoted(data.dynamics);
                            adapter.addData(data.dynamics);
                            adapter.loadMoreComplete();
                        } else {
                            // A null or empty page ends paging, so no further page is requested.
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Marks this load as failed instead of leaving the footer in its loading
                        // state.
                        adapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Flags each promote entry's dto and every entity in the given list with a matching dynamicId;
     * a null or empty promote list changes nothing. For promote ids {12} and a page with ids 15,
     * 12, 9, only entity 12 is flagged.
     */
    private void markPromoted(List<DynamicsEntity> dynamics) {
        if (promoteList != null && promoteList.size() > 0) {
            for (int i = 0; i < promoteList.size(); i++) {
                TrendListData.DynamicPromoteBean promoteBean = promoteList.get(i);
                if (promoteBean != null && promoteBean.dynamicListDto != null) {
                    promoteBean.dynamicListDto.setPromote(true);

                    for (int j = 0; j < dynamics.size(); j++) {
                        DynamicsEntity entity = dynamics.get(j);
                        if (entity.dynamicId == promoteBean.dynamicListDto.dynamicId) {
                            entity.setPromote(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so share flows started from this screen get their
        // callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies a first page of trends; when called before initData it only stores the data, and
     * initData applies it later.
     */
    public void setTrendData(TrendListData data) {

        // This branch uses the adapter directly, so a null call is only valid once initData has
        // built it; previously stored data is kept.
        if (data == null) {
            adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
            return;
        } else {
            this.trendListData = data;
        }

        promoteList = data.dynamicPromoteList;
        dynamics = data.dynamics;
        if (adapter == null) return;

        if (dynamics == null || dynamics.size() == 0) {
            adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
        } else {
            // Seeds the paging cursor from the last item of the first page.
            lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting defers loadMoreTrends to the view's message queue instead of running
                    // it inside the adapter callback.
                    mCustomTrendRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreTrends();
                        }
                    });
                }
            }, mCustomTrendRecycler);
            // Flags promoted entries before the list reaches the adapter, so the first draw shows
            // them.
            markPromoted(dynamics);
            adapter.setNewData(dynamics);

            // When lastPageType is 1, paging ends at once and no load-more request is sent.
            if (data.lastPageType == 1) {
                adapter.loadMoreEnd(false);
            }
        }
    }

    @OnClick(R.id.btn_new_msg)
    public void onBtnNewClicked() {
        // The badge only comes back through the count check in initData.
        startActivity(new Intent(this.mContext, TrendMsgListActivity.class));
        mBtnNewMsg.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_release_dynamic)
    public void onIvReleaseClicked() {
        // The host activity must be a SkinActivity, or this cast throws.
        DialogUtils.showLoadingDialog((SkinActivity) getActivity(), "", true);
    }
}
