/*
 * Shows a paged list of new fans with pull-to-refresh and load-more; tapping a row opens that
 * fan's profile and tapping a child view toggles a relation value for that fan. loadFans always
 * restarts at page 1, and onLoadMoreRequested asks for whatever page pageIndex holds, advancing it
 * after each non-empty page. Both paths append to the shared fansList that the adapter displays,
 * skipping any fan whose customerId is already listed. The return icon and the back key both
 * launch MainActivity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.FollowNumBean;
import com.torrano.nanyou.module.bean.NewFansListBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.adapter.NewFansAdapter;
import com.torrano.nanyou.util.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewFansActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Injected in initInject through the activity component; it serves the fan list and both
     * relation calls.
     */
    @Inject
    HttpRepository fansApi;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private NewFansAdapter adapter;
    /**
     * Backing list passed to NewFansAdapter. It is changed in place and never cleared, so a
     * refresh adds only fans that are not already present and keeps the existing entries.
     */
    private ArrayList<NewFansListBean.MyNewFansItemListBean> fansList;
    /**
     * Next page to request; loadFans resets it to 1, and each successful non-empty page raises it
     * by one.
     */
    private int pageIndex;
    /**
     * Page size taken from the "size" extra, defaulting to 1 when the extra is missing.
     */
    private int pageSize;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView() {
        // Posts an empty FollowNumBean on RxBus as soon as the screen opens.
        RxBus.getInstance().post(new FollowNumBean());
        pageSize = getIntent().getIntExtra("size", 1);
        mTvTitle.setText("新粉丝");
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        fansList = new ArrayList<>();
        adapter = new NewFansAdapter(this, fansList);
        // Load-more is attached to the RecyclerView, so the adapter calls onLoadMoreRequested when
        // the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        loadFans();
    }

    @Override
    public void onRefresh() {
        loadFans();
    }

    private void loadFans() {
        // Shows the spinner for the first load from initView as well, not only for a pull.
        mSwLayout.setRefreshing(true);
        pageIndex = 1;
        addSubscription(fansApi.getNewFans(pageIndex, pageSize)
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object result) {
                        handleFans((NewFansListBean) result);
                    }

                    // A missing or empty list shows the empty layout and stops load-more.
                    // Otherwise new fans are appended; a lastPageType of 2 enables load-more and
                    // moves pageIndex from 1 to 2, while any other value ends loading. The spinner
                    // stops in both cases.
                    public void handleFans(NewFansListBean fansBean) {
                        if (fansBean == null || fansBean.myNewFansItemList == null ||
                                fansBean.myNewFansItemList.size() == 0) {
                            adapter.setEmptyView(View.inflate(NewFansActivity.this.mContext, R.layout.layout_list_empty, null));
                            adapter.loadMoreEnd();
                        } else {
                            for (NewFansListBean.MyNewFansItemListBean recommend : fansBean.myNewFansItemList) {
                                if (!containsFan(fansList, recommend)) {
                                    fansList.add(recommend);
                                }
                            }
                            //lastPageType 为 2 时还有下一页
                            if (fansBean.lastPageType == 2) {
                                adapter.setEnableLoadMore(true);
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // After the base error handling, the spinner is still stopped.
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Linear scan by customerId, so each append costs time in proportion to the list length; every
     * entry already in the list needs a non-null customerId, or equals throws.
     */
    private boolean containsFan(List<NewFansListBean.MyNewFansItemListBean> recommendList, NewFansListBean.MyNewFansItemListBean recommendInfo) {
        for (NewFansListBean.MyNewFansItemListBean recommend : recommendList) {
            if (recommend.customerId.equals(recommendInfo.customerId)) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        goToMain();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (the method returns true) and MainActivity is launched in place
        // of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes fansList, the same list the adapter shows.
        CustomerInfoActivity.start(this, fansList.get(position).customerId, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Relation 2 calls updateSetting and sets the value to 1 on success; any other value calls
        // deleteSetting and sets it to 2. The item changes only after the server call succeeds,
        // and then the whole list is redrawn.
        final NewFansListBean.MyNewFansItemListBean fansItemListBean = fansList.get(position);
        if (2 == fansItemListBean.relation) {
            addSubscription(fansApi.updateSetting(MsApplication.customerId, fansItemListBean.customerId).subscribeWith(new LoadingSubscriber<Object>(mContext) {

                @Override
                public void onNext(Object value) {
                    fansItemListBean.relation = 1;
                    NewFansActivity.this.adapter.notifyDataSetChanged();
                }
            }));

        } else {
            addSubscription(fansApi.deleteSetting(MsApplication.customerId, fansItemListBean.customerId).subscribeWith(new LoadingSubscriber<Object>(mContext) {

                @Override
                public void onNext(Object value) {
                    fansItemListBean.relation = 2;
                    NewFansActivity.this.adapter.notifyDataSetChanged();
                }
            }));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page pageIndex currently holds. On error, loadMoreFail leaves pageIndex
        // unchanged, so a retry asks for the same page.
        addSubscription(fansApi.getNewFans(pageIndex, pageSize).subscribeWith(new LoadingSubscriber(mContext) {

            @Override
            public void onNext(Object data) {
                handleMoreFans((NewFansListBean) data);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                adapter.loadMoreFail();
            }

            // A null response or an empty page ends load-more. Otherwise new fans are appended,
            // loadMoreComplete lets loading start again and pageIndex advances, for example from 2
            // to 3.
            public void handleMoreFans(NewFansListBean baseBean) {
                if (baseBean == null) {
                    adapter.loadMoreEnd();
                } else {
                    List<NewFansListBean.MyNewFansItemListBean> friendInfoList = baseBean.myNewFansItemList;
                    if (friendInfoList != null && friendInfoList.size() > 0) {
                        for (NewFansListBean.MyNewFansItemListBean recommend : friendInfoList) {
                            if (!containsFan(fansList, recommend)) {
                                fansList.add(recommend);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                        pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        }));
    }

    /**
     * Used by both the return icon and the back key.
     */
    public void goToMain() {
        launchActivity(new Intent(mContext, MainActivity.class));
    }
}
