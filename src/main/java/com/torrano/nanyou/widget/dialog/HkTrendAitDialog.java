/*
 * Builds a centered dialog that lets the user pick one person from their follow list or their fan
 * list. The Builder inflates the layout, binds the views and loads page 1 of follows. The radio
 * buttons reload from page 1 with the chosen list, and scrolling to the end triggers the adapter's
 * load-more callback, which fetches the next page using mCurrentPage and mCurrentType. Each loaded
 * item's nickname is replaced by a locally stored remark when one exists. Tapping a row opens that
 * person's profile, while tapping its tv_type_wall child posts an HkAitEvent with the id and name
 * on RxBus and dismisses the dialog.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.event.HkAitEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.adapter.HkAitAdapter;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HkTrendAitDialog extends Dialog {


    public HkTrendAitDialog(@NonNull Context context) {
        super(context);
    }

    public HkTrendAitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Keeps the dialog state between calls: mCurrentPage is the next page to request, mCurrentType
     * picks the list, and mLoadMoreDisposable lets a reload cancel a pending page. The Builder
     * also serves as the adapter's child-click and load-more listener.
     */
    public static class Builder implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
        public static final String TAG = "Builder";

        private boolean cancelable = true;
        private HkAitAdapter mAdapter;
        private HkTrendAitDialog mDialog;

        @BindView(R.id.rank_rb_follow)
        RadioButton mRankRbFollow;
        @BindView(R.id.rank_rb_fans)
        RadioButton mRankRbFans;
        @BindView(R.id.rank_rg)
        RadioGroup mRankRg;
        @BindView(R.id.wall_recycler)
        RecyclerView mWallRecycler;

        /**
         * Only seeds the adapter at construction; later loads hand the adapter a new list through
         * setNewData.
         */
        private List<HomeListBean.HomeDataDtosBean> mHomeDataDtosBeans = new ArrayList<>();
        /**
         * Page number for the next request: reset to 1 on each reload and raised by one after each
         * page that loads.
         */
        private int mCurrentPage;
        private static final int FOLLOW = 1;
        private static final int FANS = 2;
        /**
         * Stays 0 until a radio button is clicked. 0 falls into the default branch, which requests
         * follows and so matches the initial FOLLOW load.
         */
        private int mCurrentType;
        Flowable<HttpResponse<HomeListBean>> httpResponseFlowable;
        private View mEmptyView;
        private int PAGE_SIZE = 10;
        private SkinActivity mContext;
        private Disposable mLoadMoreDisposable;

        public Builder(SkinActivity context) {
            mContext = context;
        }

        /**
         * Calls create and then shows, so each call builds a new dialog and rebinds the builder's
         * fields.
         */
        public HkTrendAitDialog show() {
            HkTrendAitDialog hkDialog = create();
            hkDialog.show();
            return hkDialog;
        }

        /**
         * Stores the dialog in mDialog, which the close button and item child clicks later
         * dismiss.
         */
        public HkTrendAitDialog create() {
            mDialog = new HkTrendAitDialog(mContext, R.style.dialog_center);
            View view = setView();
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }


        /**
         * Inflates the layout and binds the annotated fields first, because the empty view needs
         * mWallRecycler's parent and the adapter is attached to mWallRecycler.
         */
        private View setView() {
            View view = View.inflate(mContext, R.layout.dialog_hk_wall_choose_person, null);
            ButterKnife.bind(this, view);
            // Inflated against the recycler's parent with attach set to false, so it gets that
            // parent's layout params without being added to it. Clicking it retries the current
            // list.
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(mCurrentType);
                }
            });
            mAdapter = new HkAitAdapter(mHomeDataDtosBeans);
            mAdapter.openLoadAnimation();
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeListBean.HomeDataDtosBean dtosBean = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
                    // A null item is skipped, so a tap without data opens nothing.
                    if (dtosBean != null) {
                        CustomerInfoActivity.start(mContext, dtosBean.customerId, false);
                    }
                }
            });
            // Registers this builder as the load-more listener on the recycler;
            // onLoadMoreRequested fires when the list is scrolled to its end.
            mAdapter.setOnLoadMoreListener(this, mWallRecycler);
            mWallRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            // The first load passes FOLLOW directly while mCurrentType is still 0; both values
            // request follows.
            requestData(FOLLOW);
            mAdapter.setOnItemChildClickListener(this);
            return view;
        }

        /**
         * Reloads a list from page 1 and replaces the items shown.
         */
        private void requestData(int type) {
            // Cancels a pending load-more, so a page from the old list cannot be appended to the
            // list loaded here.
            if (mLoadMoreDisposable != null) {
                mLoadMoreDisposable.dispose();
            }
            mCurrentPage = 1;
            switch (type) {
                case FOLLOW:
                    httpResponseFlowable = mContext.dataManager.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                case FANS:
                    httpResponseFlowable = mContext.dataManager.getMyFans(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                default:
                    httpResponseFlowable = mContext.dataManager.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
            }
            // Turned back on here because an earlier list may have switched load-more off when it
            // reached its last page.
            mAdapter.setEnableLoadMore(true);
            Disposable disposable = httpResponseFlowable
                    .compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            // Runs before observeOn, so the remark lookups for every item happen
                            // upstream of the main thread. A saved remark overwrites nickName on
                            // the bean itself, and items without one keep the server name.
                            if (homeListBean != null) {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null) {
                                    for (HomeListBean.HomeDataDtosBean homeDataDto : homeDataDtos) {
                                        String customerId = homeDataDto.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                        if (markName != null) {
                                            homeDataDto.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                            return homeListBean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LoadingSubscriber<HomeListBean>(mContext) {
                        @Override
                        public void onNext(HomeListBean homeListBean) {
                            // A null bean, a null list or an empty list each clear the adapter,
                            // show mEmptyView and mark loading as finished.
                            if (homeListBean == null || homeListBean.homeDataDtos == null || homeListBean.homeDataDtos.size() == 0) {
                                mAdapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
                                mAdapter.setEmptyView(mEmptyView);
                                mAdapter.loadMoreEnd();
                            } else {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                // Drops repeated customerIds within this page and keeps the first;
                                // for example, ids A, B, A become A, B.
                                List<HomeListBean.HomeDataDtosBean> mDatas = new ArrayList<>();
                                for (HomeListBean.HomeDataDtosBean homeDataDto : homeDataDtos) {
                                    if (!isContains(mDatas, homeDataDto)) {
                                        mDatas.add(homeDataDto);
                                    }
                                }
                                mAdapter.setNewData(mDatas);

                                if (homeListBean.lastPageType == 2) { //有更多数据
                                    mAdapter.setEnableLoadMore(true);
                                    // Starting from page 1, a page that has more data moves
                                    // mCurrentPage to 2, which onLoadMoreRequested then requests.
                                    mCurrentPage++;
                                } else {
                                    // Any other lastPageType stops paging for this list until the
                                    // next reload.
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                }
                            }
                        }
                    });
            // Adding the request to the activity's disposables ties it to the activity; only
            // load-more requests are also kept in mLoadMoreDisposable.
            mContext.addDisposable(disposable);
        }

        /**
         * Scans the list in order, comparing customerId with equals, and returns true on the first
         * match.
         */
        private boolean isContains(List<HomeListBean.HomeDataDtosBean> datas, HomeListBean.HomeDataDtosBean homeDataDto) {
            for (HomeListBean.HomeDataDtosBean data : datas) {
                if (data.customerId.equals(homeDataDto.customerId)) {
                    return true;
                }
            }
            return false;
        }


        /**
         * The radio buttons reload their list from page 1 and remember the choice for load-more;
         * the close icon dismisses the dialog.
         */
        @OnClick({R.id.rank_rb_follow, R.id.rank_rb_fans, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rank_rb_follow:
                    mCurrentType = FOLLOW;
                    requestData(mCurrentType);
                    break;
                case R.id.rank_rb_fans:
                    mCurrentType = FANS;
                    requestData(mCurrentType);
                    break;
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
            }
        }

        /**
         * Requests page mCurrentPage of the current list, which the last success left pointing at
         * the next unread page.
         */
        @Override
        public void onLoadMoreRequested() {
            switch (mCurrentType) {
                case FOLLOW:
                    httpResponseFlowable = mContext.dataManager.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                case FANS:
                    httpResponseFlowable = mContext.dataManager.getMyFans(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                default:
                    httpResponseFlowable = mContext.dataManager.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
            }
            Disposable disposable = httpResponseFlowable
                    .compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            if (homeListBean != null) {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null) {
                                    for (HomeListBean.HomeDataDtosBean homeDataDto : homeDataDtos) {
                                        String customerId = homeDataDto.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                        if (markName != null) {
                                            homeDataDto.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                            return homeListBean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LoadingSubscriber<HomeListBean>() {
                        @Override
                        public void onNext(HomeListBean homeListBean) {
                            // Load-more ends when the response is null or has no items; it does
                            // not check lastPageType.
                            if (homeListBean == null) {
                                mAdapter.loadMoreEnd();
                            } else {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null && homeDataDtos.size() > 0) {
                                    // Filters only against items already shown, so duplicates
                                    // within the new page are kept. For example, with A, B shown
                                    // and a new page of B, C, only C is appended.
                                    List<HomeListBean.HomeDataDtosBean> data = mAdapter.getData();
                                    List<HomeListBean.HomeDataDtosBean> mDatas = new ArrayList<>();
                                    for (HomeListBean.HomeDataDtosBean homeDataDto : homeDataDtos) {
                                        if (!isContains(data, homeDataDto)) {
                                            mDatas.add(homeDataDto);
                                        }
                                    }
                                    mAdapter.addData(mDatas);
                                    mAdapter.loadMoreComplete();
                                    // Raised even when every item was a duplicate, so the next
                                    // request moves on to the following page.
                                    mCurrentPage++;
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            // Marks the page as failed in the adapter; mCurrentPage is unchanged,
                            // so the next attempt asks for the same page.
                            mAdapter.loadMoreFail();
                        }
                    });
            // Kept so requestData can cancel this request if the list is switched or reloaded
            // while it is running.
            mLoadMoreDisposable = disposable;
            mContext.addDisposable(disposable);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tv_type_wall:
                    HomeListBean.HomeDataDtosBean item = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
                    RxBus.getInstance().post(new HkAitEvent(Integer.parseInt(item.customerId), item.nickName));
                    mDialog.dismiss();
                    break;
            }
        }
    }


}
