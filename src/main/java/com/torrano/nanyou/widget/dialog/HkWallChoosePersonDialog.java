/*
 * Shows a dialog that lists the current user's follows or fans page by page, and lets the user
 * open a person's profile or post a wall event for one of them. The Builder inflates and binds the
 * layout, attaches a HkWallChoosePersonAdapter to the recycler view and at once loads the first
 * page of follows. Tapping a radio button reloads that list from page one, and reaching the end of
 * the list asks for the next page through the adapter's load-more callback. Both loads share the
 * page counter and a request sequence number, so a reply from a superseded load is dropped. Server
 * nicknames are replaced with locally stored remarks before items reach the adapter.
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
import com.torrano.nanyou.module.event.HkWallPayEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.adapter.HkWallChoosePersonAdapter;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Dialog subclass; all content and behaviour come from its Builder.
 */
public class HkWallChoosePersonDialog extends Dialog {
    public HkWallChoosePersonDialog(@NonNull Context context) {
        super(context);
    }

    public HkWallChoosePersonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds the dialog content and serves as the adapter's child-click and load-more listener.
     * Call setType before create or show, because the wall type is handed to the adapter when the
     * view is built; a later setType still changes the type carried by posted events.
     */
    public static class Builder implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
        public static final String TAG = "Builder";
        private SkinActivity mContext;
        private boolean cancelable = true;
        private HkWallChoosePersonDialog mDialog;
        /**
         * Filled by the generated view binding during setView and null before that.
         */
        @BindView(R.id.rank_rb_follow)
        RadioButton mRankRbFollow;
        @BindView(R.id.rank_rb_fans)
        RadioButton mRankRbFans;
        @BindView(R.id.rank_rg)
        RadioGroup mRankRg;
        @BindView(R.id.wall_recycler)
        RecyclerView mWallRecycler;
        /**
         * The adapter shows this when a first page comes back empty; tapping it reloads the
         * current list.
         */
        private View mEmptyView;
        private HkWallChoosePersonAdapter mAdapter;
        private List<HomeListBean.HomeDataDtosBean> mHomeDataDtosBeans = new ArrayList<>();
        private static final int FOLLOW = 1;
        private static final int FANS = 2;
        /**
         * Selects the list that load-more and the empty view reload. It starts at 0, which the
         * default switch branches treat like FOLLOW, and changes only when a radio button is
         * clicked.
         */
        private int mCurrentType;
        /**
         * Passed to the adapter at construction and into every HkWallPayEvent; its values are not
         * interpreted here.
         */
        private int mWallType;

        public Builder(SkinActivity context) {
            this.mContext = context;
        }

        public Builder setType(int type) {
            this.mWallType = type;
            return this;
        }

        /**
         * Builds a new dialog on every call and shows it; create also keeps it in mDialog for the
         * close button.
         */
        public HkWallChoosePersonDialog show() {
            HkWallChoosePersonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Each call inflates and binds a new view and starts a new first-page request, replacing
         * the previous mDialog.
         */
        public HkWallChoosePersonDialog create() {
            mDialog = new HkWallChoosePersonDialog(mContext, R.style.dialog_center);
            View view = setView();
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }

        /**
         * Order matters here. Binding must come before the empty view is inflated, because that
         * uses mWallRecycler's parent. The adapter must also be set before requestData, which
         * calls into mAdapter.
         */
        private View setView() {
            View view = View.inflate(mContext, R.layout.dialog_hk_wall_choose_person, null);
            ButterKnife.bind(this, view);
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.layout_list_empty,
                    (ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reloads from page one using mCurrentType, so after a tab switch it retries
                    // the selected list.
                    requestData(mCurrentType);
                }
            });
            mAdapter = new HkWallChoosePersonAdapter(mHomeDataDtosBeans, mWallType);
            mAdapter.openLoadAnimation();
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeListBean.HomeDataDtosBean homeDataDtosBean = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
                    if (homeDataDtosBean != null) {
                        // Opens the tapped person's profile by customerId; a null item is ignored.
                        CustomerInfoActivity.start(mContext, homeDataDtosBean.customerId, false);
                    }
                }
            });
            // Registers this Builder as the load-more listener, so reaching the end of the list
            // calls onLoadMoreRequested.
            mAdapter.setOnLoadMoreListener(Builder.this,mWallRecycler);
            mWallRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            // The first load is always follows, whatever mCurrentType holds.
            requestData(FOLLOW);
            mAdapter.setOnItemChildClickListener(this);
            return view;
        }

        /**
         * Starts a fresh load of page one for the given type. Incrementing mRequestSeq makes any
         * load still in flight stale, whether it is a first page or a load-more, because each
         * callback compares its captured number with the current one. Example: a follows request
         * gets 1, the user taps fans before it returns and that request gets 2; when the follows
         * reply arrives, 1 != 2 and it is discarded.
         */
        private void requestData(int type) {
            mCurrentPage = 1;
            final int requestSeq = ++mRequestSeq;
            switch (type) {
                case FOLLOW:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                case FANS:
                    httpResponseFlowable = mContext.apiService.getMyFans(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                // Any other type falls back to the follows call.
                default:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
            }
            // Load-more is re-enabled because a previous list may have ended it.
            mAdapter.setEnableLoadMore(true);
            mContext.addDisposable(httpResponseFlowable.compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.<HomeListBean>unwrapResponse())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            // show locally saved remarks instead of nicknames
                            if (homeListBean != null) {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null) {
                                    for (HomeListBean.HomeDataDtosBean homeDataDtosBean : homeDataDtos) {
                                        String customerId = homeDataDtosBean.customerId;
                                        // This makes one local database lookup per item. The map
                                        // runs upstream of observeOn(mainThread), and it changes
                                        // items in place, so the adapter receives the remark as
                                        // nickName.
                                        MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                        if (markName != null) {
                                            homeDataDtosBean.nickName = markName.remark;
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
                            // A stale reply from a superseded load; dropping it stops one list
                            // from overwriting the other.
                            if (requestSeq != mRequestSeq) {
                                return;
                            }
                            // A null body, a null list and an empty list all show the empty view
                            // and end load-more, leaving mCurrentPage at 1.
                            if (homeListBean == null || homeListBean.homeDataDtos == null
                                    || homeListBean.homeDataDtos.size() == 0) {
                                mAdapter.setNewData(new ArrayList<HomeListBean.HomeDataDtosBean>());
                                mAdapter.setEmptyView(mEmptyView);
                                mAdapter.loadMoreEnd();
                            } else {
                                // Copies the page into a new list that keeps only the first item
                                // for each customerId, so duplicates within the page are dropped.
                                List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans = new ArrayList<HomeListBean.HomeDataDtosBean>();
                                for (HomeListBean.HomeDataDtosBean homeDataDtosBean : homeListBean.homeDataDtos) {
                                    if (!isContains(homeDataDtosBeans, homeDataDtosBean)) {
                                        homeDataDtosBeans.add(homeDataDtosBean);
                                    }
                                }
                                mAdapter.setNewData(homeDataDtosBeans);
                                // Only a lastPageType of 2 keeps paging open. The counter then
                                // moves from 1 to 2, so the next load-more asks for page 2; any
                                // other value marks the end.
                                if (homeListBean.lastPageType == 2) {
                                    mAdapter.setEnableLoadMore(true);
                                    mCurrentPage++;
                                } else {
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                }
                            }
                        }
                    }));
        }

        /**
         * Shared by both loads and overwritten on each call; each chain is built from the value
         * just assigned.
         */
        Flowable<HttpResponse<HomeListBean>> httpResponseFlowable;
        /**
         * The next page to fetch. requestData resets it to 1, and it advances only after a page
         * that had data is shown.
         */
        private int mCurrentPage;
        private int PAGE_SIZE = 10;
        /**
         * Incremented only by requestData, and compared in both onNext callbacks to drop replies
         * from older loads.
         */
        private int mRequestSeq;

        /**
         * A linear scan that compares customerId with equals, so each check costs the length of
         * the list; an empty list never contains anything.
         */
        private boolean isContains(List<HomeListBean.HomeDataDtosBean> homeDataDtosBeans, HomeListBean.HomeDataDtosBean homeDataDtosBean) {
            for (HomeListBean.HomeDataDtosBean homeDataDtosBean1 : homeDataDtosBeans) {
                if (homeDataDtosBean1.customerId.equals(homeDataDtosBean.customerId)) {
                    return true;
                }
            }
            return false;
        }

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

        @Override
        public void onLoadMoreRequested() {
            // The number is read without incrementing. A later requestData makes this page stale,
            // but load-more pages never make each other or the first page stale.
            final int requestSeq = mRequestSeq;
            // Fetches page mCurrentPage of the list chosen by mCurrentType; the default branch
            // covers the starting type 0.
            switch (mCurrentType) {
                case FOLLOW:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                case FANS:
                    httpResponseFlowable = mContext.apiService.getMyFans(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
                default:
                    httpResponseFlowable = mContext.apiService.getMyFollows(MsApplication.customerId, mCurrentPage, PAGE_SIZE);
                    break;
            }
            mContext.addDisposable(httpResponseFlowable.compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.<HomeListBean>unwrapResponse())
                    .map(new Function<HomeListBean, HomeListBean>() {
                        @Override
                        public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                            // show locally saved remarks instead of nicknames
                            if (homeListBean != null) {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null) {
                                    for (HomeListBean.HomeDataDtosBean homeDataDtosBean : homeDataDtos) {
                                        String customerId = homeDataDtosBean.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId);
                                        if (markName != null) {
                                            homeDataDtosBean.nickName = markName.remark;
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
                            if (requestSeq != mRequestSeq) {
                                return;
                            }
                            // A null body ends paging. A non-empty list is appended and advances
                            // the page, while an empty or null list also ends paging.
                            if (homeListBean == null){
                                mAdapter.loadMoreEnd();
                            }else {
                                List<HomeListBean.HomeDataDtosBean> homeDataDtos = homeListBean.homeDataDtos;
                                if (homeDataDtos != null && homeDataDtos.size() > 0) {
                                    // Duplicates are checked against every row already shown, so a
                                    // person who moved across a page boundary between requests
                                    // appears only once. Example: page 1 shows A to J; if page 2
                                    // returns J and K, only K is added.
                                    List<HomeListBean.HomeDataDtosBean> beans = mAdapter.getData();
                                    List<HomeListBean.HomeDataDtosBean> data = new ArrayList<>();
                                    for (HomeListBean.HomeDataDtosBean homeDataDtosBean : homeDataDtos) {
                                        if (!isContains(beans, homeDataDtosBean)) {
                                            data.add(homeDataDtosBean);
                                        }
                                    }
                                    mAdapter.addData(data);
                                    // Marks this load as finished so the adapter can ask again,
                                    // and mCurrentPage now points to the next page.
                                    mAdapter.loadMoreComplete();
                                    mCurrentPage++;
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            mAdapter.loadMoreFail();
                        }
                    }));
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            switch (id) {
                case R.id.iv_type_wall:
                    HomeListBean.HomeDataDtosBean homeDataDtosBean = (HomeListBean.HomeDataDtosBean) adapter.getItem(position);
                    HkWallPayEvent payEvent = new HkWallPayEvent(mWallType, homeDataDtosBean.customerId);
                    RxBus.getInstance().post(payEvent);
                    break;
                    default:
                        break;
            }
        }
    }
}
