/*
 * Lists the gifts a user has received, page by page, using a RecyclerView adapter with load-more
 * support. initData wires up the list, the retry callback and item clicks, then loadGifts fetches
 * the first page. Later pages come from onLoadMoreRequested, which the adapter calls through its
 * load-more listener. Both requests append to the shared gifts list behind the adapter. pageIndex
 * advances only when a full page of pageSize items arrives, and that same check decides whether
 * more loading stays enabled. Tapping a row opens CustomerInfoActivity for that gift's
 * payCustomerId.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.RecGiftAdapter;
import com.torrano.nanyou.ui.mine.module.ReceiveGiftBeanWrap;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReceiveGiftActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.receive_gift_recycler)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    /**
     * Filled by setupInjection through the activity component; both loadGifts and
     * onLoadMoreRequested read it.
     */
    @Inject
    HttpRepository apiService;


    /**
     * Backs the adapter directly, so both load paths append here and an adapter position indexes
     * this list as well.
     */
    private ArrayList<ReceiveGiftBeanWrap.ReceiveGiftBean> gifts;
    private RecGiftAdapter adapter;
    /**
     * A page with exactly this many items is taken to mean that more pages may follow.
     */
    int pageSize = 18;
    /**
     * The page sent by onLoadMoreRequested. For example, a first load returning 18 items sets it
     * to 1, so the next request asks for page "1".
     */
    int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_gift;
    }

    @Override
    protected void setupInjection() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.receive_gift));
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadGifts();
            }
        });
        gifts = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new RecGiftAdapter(gifts);
        mReceiveGiftRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes gifts directly, because the adapter was built on this
                // same list.
                ReceiveGiftBeanWrap.ReceiveGiftBean receiveGiftBean = gifts.get(position);
                CustomerInfoActivity.start(mContext, receiveGiftBean.payCustomerId, false);
            }
        });
        loadGifts();
        // Success is set right after the request starts; handleWrap or onError may later switch
        // the layout to the failed state.
        mLoadingStatusLayout.setSuccess();
    }

    private void loadGifts() {
        // The first page is always requested as "0", whatever pageIndex holds. This subscriber
        // gets mContext, unlike the load-more one.
        addSubscribe(apiService.getReceiveGift("0", pageSize).subscribeWith(new LoadingSubscriber(mContext) {
            @Override
            public void onNext(Object o) {
                handleWrap((ReceiveGiftBeanWrap) o);
            }

            public void handleWrap(ReceiveGiftBeanWrap wrap) {
                if (wrap == null) {
                    adapter.loadMoreEnd();
                    mLoadingStatusLayout.setLoadingFailed("没有数据");
                } else {
                    List<ReceiveGiftBeanWrap.ReceiveGiftBean> rList = wrap.list;
                    // A null wrap or an empty first page shows the "没有数据" failed state and stops
                    // load-more.
                    if (rList == null || rList.size() == 0) {
                        adapter.loadMoreEnd();
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    } else {
                        mLoadingStatusLayout.setSuccess();
                        gifts.addAll(rList);
                        // With pageSize 18, a page of 18 enables load-more and makes pageIndex 1.
                        // A page of 7 ends loading and disables it.
                        if (rList.size() == pageSize) {
                            adapter.setEnableLoadMore(true);
                            pageIndex++;
                        } else {
                            adapter.loadMoreEnd();
                            adapter.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // The failed state shows the error's display message, and its retry button calls
                // loadGifts again.
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
            }
        }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is sent as a string, using the value that the last full page advanced it
        // to.
        addSubscribe(apiService.getReceiveGift(pageIndex + "", pageSize).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleWrap((ReceiveGiftBeanWrap) o);
            }

            public void handleWrap(ReceiveGiftBeanWrap wrap) {
                if (wrap == null) {
                    adapter.loadMoreEnd();
                    mLoadingStatusLayout.setLoadingFailed("没有数据");
                } else {
                    List<ReceiveGiftBeanWrap.ReceiveGiftBean> rList = wrap.list;
                    if (rList == null || rList.size() == 0) {
                        // An empty later page shows the no-data state only if nothing was loaded
                        // before, so items already shown stay visible.
                        if (gifts.isEmpty()) {
                            mLoadingStatusLayout.setLoadingFailed("没有数据");
                        }
                        adapter.loadMoreEnd();
                    } else {
                        mLoadingStatusLayout.setSuccess();
                        gifts.addAll(rList);
                        if (rList.size() == pageSize) {
                            // loadMoreComplete keeps load-more active for the next page, while
                            // loadMoreEnd below stops further requests.
                            adapter.loadMoreComplete();
                            pageIndex++;
                        } else {
                            adapter.loadMoreEnd();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Marks the load-more attempt as failed without changing pageIndex, so a retry
                // asks for the same page again.
                adapter.loadMoreFail();
            }
        }));
    }
}
