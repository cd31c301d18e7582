/*
 * Shows the current user's fans as a paged, pull-to-refresh list with an optional banner header.
 * initView sets up the adapter and asks for the new-follower count, and both the success and the
 * error handler of that request call loadData. loadData resets paging, fetches the first page and
 * the banner, and onLoadMoreRequested appends later pages with customers already listed filtered
 * out. Tapping a row's child view flips its follow relation on the server and then in place. A
 * long press offers pin or unpin, and a successful change reloads the list from page 1.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.view.Gravity;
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
import com.torrano.nanyou.module.bean.FollowNumBean;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.FansAdapter;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.pop.CommentPopup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FanListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Each request asks for 18 entries. pageNum is the next page to request: loadData resets it to
     * 1, and it rises after each page that returned entries.
     */
    int pageSize = 18;
    int pageNum = 1;

    private FansAdapter adapter;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_new_count)
    TextView mTvNewCount;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    /**
     * Last count from getNewFollowNumber, forwarded to NewFansActivity when the count label is
     * tapped.
     */
    private int newFansCount;
    @Inject
    HttpRepository apiService;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    /**
     * Created on the first non-empty banner response and reused on later reloads, so only one
     * header is ever added.
     */
    private BannerHolder bannerHeader;
    /**
     * Holds the popup from the most recent long press; toggleTop's handlers dismiss it through
     * this field.
     */
    CommentPopup commentPopup;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.txt_fans_list));
        List<HomeListBean.HomeDataDtosBean> datas = new ArrayList<>();
        adapter = new FansAdapter(this, datas);
        // The listener is tied to the recycler so the adapter calls onLoadMoreRequested when the
        // list nears its end.
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        // The first page is loaded from the success and error handlers of this count request, not
        // directly from initView.
        addSubscribe(accountService.getNewFollowNumber().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<FollowNumBean>() {
                    @Override
                    public void onNext(FollowNumBean bean) {
                        showNewFansCount(bean);
                    }
                    private void showNewFansCount(FollowNumBean fanNum) {
                        // A count of zero or less hides the label instead of showing "0".
                        newFansCount = fanNum.number;
                        if (newFansCount > 0) {
                            mTvNewCount.setVisibility(View.VISIBLE);
                            mTvNewCount.setText(getString(R.string.new_fans, newFansCount));
                        } else {
                            mTvNewCount.setVisibility(View.GONE);
                        }
                        loadData();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        loadData();
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    private void loadData() {
        // The spinner is turned on here and turned off by either handler of the list request
        // below.
        mSwLayout.setRefreshing(true);
        pageNum = 1;
        addSubscribe(apiService.getHomeActivity(MsApplication.customerId, pageNum, pageSize).
                subscribeWith(new LoadingSubscriber<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        showFans(homeListBean);
                    }

                    private void showFans(HomeListBean result) {
                        // Duplicates within one page are dropped, keeping the first entry for each
                        // customer; a page with customers 7, 7, 9 shows 7 and 9.
                        if(result != null && result.homeDataDtos != null && result.homeDataDtos.size()!= 0){
                            // Skip entries whose customer is already in the list
                            List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = new ArrayList<>();
                            for (HomeListBean.HomeDataDtosBean b :result.homeDataDtos) {
                                if(!containsCustomer(homeDataDtosBeans,b)){
                                    homeDataDtosBeans.add(b);
                                }
                            }
                            adapter.setNewData(homeDataDtosBeans);
                            // A lastPageType of 2 means more pages exist: load-more is turned on
                            // and the first page moves pageNum to 2, so the next request asks for
                            // page 2. Any other value ends and disables load-more.
                            if (result.lastPageType == 2) {
                                adapter.setEnableLoadMore(true);
                                pageNum++;
                            } else {
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            }
                        }else{
                            // A null or empty response shows the empty layout and clears the list,
                            // so a refresh never leaves stale rows.
                            adapter.setEmptyView(View.inflate(FanListActivity.this.mContext,R.layout.layout_list_empty,null));
                            adapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
                            adapter.loadMoreEnd();
                        }
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        ToastUtils.showCenteredToast(ex.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));

        // The banner is requested alongside the list on every reload, and its result does not
        // affect paging.
        addSubscribe(accountService.getFansBanner().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean bean) {
                        showBanner(bean);
                    }

                    private void showBanner(HomePageBannerBean bean) {
                        // An empty or null banner response changes nothing, so any header already
                        // added keeps its last content.
                        if (bean != null && bean.list != null && bean.list.size() > 0) {
                            if (bannerHeader == null){
                                bannerHeader = new BannerHolder(FanListActivity.this.mContext);
                                View headView = bannerHeader.getRootView();
                                adapter.setHeaderView(headView);
                            }
                            bannerHeader.bind(bean);
                        }
                    }
                }));
    }

    /**
     * Linear scan comparing customerId with equals; it returns on the first match.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans, HomeListBean.HomeDataDtosBean b) {
        for (HomeListBean.HomeDataDtosBean bean:homeDataDtosBeans) {
            if(bean.customerId.equals(b.customerId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page in pageNum without resetting it and without the pull-to-refresh
        // spinner.
        addSubscribe(apiService.getHomeActivity(MsApplication.customerId, pageNum, pageSize).
                subscribeWith(new LoadingSubscriber<HomeListBean>(mContext) {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        showFans(homeListBean);
                    }
                    private void showFans(HomeListBean result) {
                        // A null result ends load-more quietly. When entries arrive, those whose
                        // customer is already shown are dropped, and pageNum still advances even
                        // if every entry was a duplicate.
                        if(result==null){
                            adapter.loadMoreEnd();
                        }else{
                            List<HomeListBean.HomeDataDtosBean> data = adapter.getData();
                            List<HomeListBean.HomeDataDtosBean> newData = new ArrayList<>();
                            if(result.homeDataDtos != null && result.homeDataDtos.size()>0){
                                for (HomeListBean.HomeDataDtosBean b :result.homeDataDtos) {
                                    if(!containsCustomer(data,b)){
                                        newData.add(b);
                                    }
                                }
                                adapter.addData(newData);
                                adapter.loadMoreComplete();
                                pageNum++;
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // pageNum is left unchanged on failure, so the retry asks for the same
                        // page.
                        adapter.loadMoreFail();
                    }

                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerInfoActivity.start(this,this.adapter.getData().get(position).customerId,false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeListBean.HomeDataDtosBean dto = this.adapter.getItem(position);
        // Relation 2 calls updateSetting and then sets 1; any other value calls deleteSetting and
        // then sets 2. The local value changes only after the server succeeds, and the whole list
        // is redrawn.
        if (2 == dto.relation) {
            addSubscribe(apiService.updateSetting(MsApplication.customerId, dto.customerId)
            .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object bean) {
                    dto.relation = 1;
                    FanListActivity.this.adapter.notifyDataSetChanged();
                }
            }));
        } else {
            addSubscribe(apiService.deleteSetting(MsApplication.customerId, dto.customerId)
            .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object bean) {
                    dto.relation = 2;
                    FanListActivity.this.adapter.notifyDataSetChanged();
                }
            }));
        }
    }

    @OnClick(R.id.tv_new_count)
    public void onViewTvNewCountClicked() {
        Intent intent = new Intent(mContext, NewFansActivity.class);
        // The count goes to NewFansActivity under "size", and the label is hidden as soon as that
        // screen is opened.
        intent.putExtra("size", newFansCount);
        openActivity(intent);
        mTvNewCount.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is captured for the popup's click handler; a topStatus of 1 labels the action
        // as unpin, any other value as pin.
        final HomeListBean.HomeDataDtosBean item = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
        commentPopup = new CommentPopup(mContext, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                toggleTop(item);
                commentPopup.dismiss();
            }
        });
        commentPopup.setContent(item.topStatus==1?"取消置顶":"置顶");
        // The popup is moved up by half the row height, so a 120 px row gives an offset of -60.
        commentPopup.setAllowInterceptTouchEvent(true).setAllowDismissWhenTouchOutside(true).setPopupGravity(Gravity.CENTER).setOffsetY(-view.getHeight()/2).linkTo(view);
        commentPopup.showPopupWindow(view);
        // Returning true consumes the long press.
        return true;
    }

    /**
     * A topStatus of 1 calls deleteFansListTop, and any other value calls saveFansListTop. Both
     * dismiss the popup on success and on error, and success reloads from page 1 so the new order
     * is shown.
     */
    private void toggleTop(final HomeListBean.HomeDataDtosBean bean) {
        if(bean.topStatus == 1){
            addSubscribe(accountService.deleteFansListTop(bean.customerId).compose(RxTransformers.applyMainThreadWithAuth())
            .compose(RxTransformers.unwrapResponse())
            .subscribeWith(new LoadingSubscriber<Object>(mContext){
                @Override
                public void onNext(Object bean1) {
                    ToastUtils.showCenteredToast("取消置顶成功");
                    commentPopup.dismiss();
                    loadData();
                }
                @Override
                protected void onError(ApiException ex) {
                    super.onError(ex);
                    commentPopup.dismiss();
                }
            }));
        }else{
            addSubscribe(accountService.saveFansListTop(bean.customerId).compose(RxTransformers.applyMainThreadWithAuth())
            .compose(RxTransformers.unwrapResponse())
            .subscribeWith(new LoadingSubscriber<Object>(mContext){
                @Override
                public void onNext(Object bean1) {
                    ToastUtils.showCenteredToast("置顶成功");
                    commentPopup.dismiss();
                    loadData();
                }

                @Override
                protected void onError(ApiException ex) {
                    super.onError(ex);
                    commentPopup.dismiss();
                }
            }));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same full reload as startup, starting again from page 1.
        loadData();
    }

}
