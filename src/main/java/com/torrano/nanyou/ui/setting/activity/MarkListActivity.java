/*
 * Shows the current user's remark names as a paged list with pull to refresh, load more, and a
 * delete button on each row. Each page is fetched from getMarkInfo. On the IO thread its entries
 * are saved to the local MarkName table, and on the main thread they go into markList, which backs
 * the adapter. pageIndex holds the next page to request and moves forward only after a full page.
 * A delete goes to the server first; on success the row, the local record and the cached IM user
 * info are updated, and the title count is read again from the database.
 */
package com.torrano.nanyou.ui.setting.activity;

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
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.MarkInfoBean;
import com.torrano.nanyou.module.bean.MarkInfoList;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.setting.adapter.MarkAdapter;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 备注名列表
 */
public class MarkListActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The field is filled by injectDependencies; the requests below depend on it being set first.
     */
    @Inject
    HttpRepository apiService;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    /**
     * Rows per page; a page with fewer rows than this is taken as the last one.
     */
    int pageSize = 8;
    private List<MarkInfoBean> markList;
    private MarkAdapter markAdapter;
    /**
     * Number of the next page to request; loadFirstPage resets it to 1 and each full page moves it
     * on by one.
     */
    int pageIndex = 1;
    /**
     * Created once by addFooterView, so repeated refreshes do not stack more footers.
     */
    private View footerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_list;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initView() {
        long count = GreenDaoManager.getInstance().getMarkNameDao().count();
        // The title shows the count of locally stored remark names and falls back to the plain
        // title when there are none. For example, 3 stored rows gives tx_my_mark_s formatted with
        // "3".
        mTvTitle.setText(count == 0 ? getString(R.string.tx_my_mark) : String.format(getString(R.string.tx_my_mark_s), "" + count));

        markList = new ArrayList<>();
        int color_red = getResources().getColor(R.color.main_red);
        mSwLayout.setColorSchemeColors(color_red);
        // markList is handed to MarkAdapter, and the code below changes markList and then calls
        // notifyDataSetChanged on the adapter.
        markAdapter = new MarkAdapter(markList);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(markAdapter);
        markAdapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        markAdapter.setOnItemClickListener(this);
        markAdapter.setOnItemChildClickListener(this);
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        loadFirstPage();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Used both for the first load and for pull to refresh; it always asks for page 1 and replaces
     * the whole list.
     */
    private void loadFirstPage() {
        pageIndex = 1;
        addDisposable(apiService.getMarkInfo(1, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .map(new Function<HttpResponse<MarkInfoList>, HttpResponse<MarkInfoList>>() {
                    @Override
                    public HttpResponse<MarkInfoList> apply(HttpResponse<MarkInfoList> markInfoListHttpResponse) throws Exception {
                        MarkInfoList data = markInfoListHttpResponse.getData();
                        if (data != null) {
                            if (data.customerRemarkVoBeanList != null && data.customerRemarkVoBeanList.size() > 0) {

                                List<MarkInfoBean> list = data.customerRemarkVoBeanList;
                                List<MarkName> markNames = new ArrayList<MarkName>();
                                for (MarkInfoBean bean : list) {
                                    markNames.add(new MarkName(MsApplication.customerId, bean.customerId, bean.remark, bean.remarkTime));
                                }
                                if (markNames.size() > 0) {
                                    GreenDaoManager.getInstance().saveMarkNames(markNames);
                                }
                            }
                        }
                        return markInfoListHttpResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<HttpResponse<MarkInfoList>>() {
                    @Override
                    public void onNext(HttpResponse<MarkInfoList> markInfoList) {
                        handleResponse(markInfoList);
                    }

                    public void handleResponse(HttpResponse<MarkInfoList> response) {
                        MarkInfoList data = response.getData();
                        // A non-zero code or missing data is treated as an empty result: load more
                        // is turned off and the empty layout is shown.
                        if (response.getCode() == 0 && data != null) {
                            List<MarkInfoBean> list = data.customerRemarkVoBeanList != null ? data.customerRemarkVoBeanList : new ArrayList<MarkInfoBean>();
                            // For example, 8 rows (a full page) turns load more on and sets
                            // pageIndex to 2, while 5 rows turns it off because there is no next
                            // page.
                            if (list.size() < pageSize) {
                                markAdapter.setEnableLoadMore(false);
                            } else {
                                markAdapter.setEnableLoadMore(true);
                                markAdapter.loadMoreComplete();
                                pageIndex++;
                            }
                            markList.clear();
                            markList.addAll(list);
                            markAdapter.notifyDataSetChanged();
                            addFooterView();
                        } else {
                            markAdapter.setEnableLoadMore(false);
                            View empty = View.inflate(MarkListActivity.this.context, R.layout.layout_list_empty, null);
                            markAdapter.setEmptyView(empty);
                        }
                        // The refresh spinner is stopped on both success and failure paths.
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    private void addFooterView() {
        if (footerView == null) {
            footerView = View.inflate(context, R.layout.item_mark_footer, null);
            markAdapter.addFooterView(footerView);

        }
    }

    /**
     * Finds a row by customerId at the time of the call rather than trusting a saved position,
     * because rows can move while a delete request is in flight. Returns -1 when the customer is
     * not in the list.
     */
    private int indexOfCustomer(String customerId) {
        for (int i = 0; i < markList.size(); i++) {
            if (TextUtils.equals(markList.get(i).customerId, customerId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onLoadMoreRequested() {
        addDisposable(
                apiService.getMarkInfo(pageIndex, pageSize)
                        .compose(RxTransformers.applyIoWithAuth())
                        .map(new Function<HttpResponse<MarkInfoList>, HttpResponse<MarkInfoList>>() {
                            @Override
                            public HttpResponse<MarkInfoList> apply(HttpResponse<MarkInfoList> markInfoListHttpResponse) throws Exception {
                                MarkInfoList data = markInfoListHttpResponse.getData();
                                if (data != null) {
                                    if (data.customerRemarkVoBeanList != null && data.customerRemarkVoBeanList.size() > 0) {

                                        List<MarkInfoBean> list = data.customerRemarkVoBeanList;
                                        List<MarkName> markNames = new ArrayList<MarkName>();
                                        for (MarkInfoBean bean : list) {
                                            markNames.add(new MarkName(MsApplication.customerId, bean.customerId, bean.remark, bean.remarkTime));
                                        }
                                        if (markNames.size() > 0) {
                                            GreenDaoManager.getInstance().saveMarkNames(markNames);
                                        }
                                    }
                                }
                                return markInfoListHttpResponse;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new LoadingSubscriber<HttpResponse<MarkInfoList>>() {
                            @Override
                            public void onNext(HttpResponse<MarkInfoList> markInfoList) {
                                handleResponse(markInfoList);
                            }

                            public void handleResponse(HttpResponse<MarkInfoList> response) {
                                MarkInfoList data = response.getData();
                                if (response.getCode() == 0 && data != null) {
                                    List<MarkInfoBean> list = data.customerRemarkVoBeanList != null ? data.customerRemarkVoBeanList : new ArrayList<MarkInfoBean>();

                                    markList.addAll(list);
                                    // Only an exact full page moves pageIndex on and keeps load
                                    // more open. For example, on page 2 with 8 rows the next
                                    // request is page 3, and any shorter page ends paging.
                                    if (list.size() == pageSize) {
                                        markAdapter.loadMoreComplete();
                                        pageIndex++;
                                    } else {
                                        markAdapter.loadMoreEnd();
                                    }
                                    markAdapter.notifyDataSetChanged();

                                } else {
                                    markAdapter.loadMoreEnd();

                                }
                                mSwLayout.setRefreshing(false);

                            }
                        })
        );
    }

    /**
     * Tapping a row does nothing; only the child views handled in onItemChildClick react.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_remove_mark:
                if (markList.size() + 1 > position && position >= 0) {
                    // The customerId is read now and kept for the response, because the position
                    // may no longer match once the server answers.
                    String customerId = markList.get(position).customerId;
                    addDisposable(apiService.deleteRecord(customerId)
                            .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(context) {
                                @Override
                                public void onNext(HttpResponse<Object> mapHttpResponse) {
                                    handleResponse(mapHttpResponse);
                                }

                                public void handleResponse(HttpResponse<Object> mapHttpResponse) {
                                    if (mapHttpResponse.getCode() == 0) {
                                        int index = indexOfCustomer(customerId);
                                        if (index >= 0) {
                                            markAdapter.remove(index);
                                        }
                                        // The empty layout is shown once the last remark has been
                                        // removed.
                                        if (markList.size() == 0) {
                                            View empty = View.inflate(MarkListActivity.this.context, R.layout.layout_list_empty, null);
                                            markAdapter.setEmptyView(empty);
                                        }
                                        //更新db,更新内存缓存,更新标题
                                        String customerId1 = customerId;
                                        // The local remark is removed before the IM cache is
                                        // rebuilt and before the title count is read again, so
                                        // both see the list without it.
                                        GreenDaoManager.getInstance().deleteMarkName(customerId1);

                                        // If the IM cache holds this user, the entry is rebuilt
                                        // from the stored IMUserBean and written back with
                                        // addOrUpdateUsers. A null photo is replaced with an empty
                                        // string.
                                        if (NimUserInfoCache.getInstance().getUserInfo(customerId1) != null) {
                                            IMUserBean iMUserBean = GreenDaoManager.getInstance().findIMUserBean(customerId1);
                                            if (iMUserBean != null) {
                                                NimUserInfoImp nimUserInfoImp = new NimUserInfoImp(iMUserBean.customerId, iMUserBean.nickName,
                                                        TextUtils.isEmpty(iMUserBean.photo) ? "" : iMUserBean.photo,
                                                        iMUserBean.sex, iMUserBean.vipStatus, iMUserBean.vipGrade, iMUserBean.vipPhotoPendantUrl,
                                                        iMUserBean.labelName, iMUserBean.labelStatus);
                                                NimUserInfoCache.getInstance().addOrUpdateUsers(nimUserInfoImp, true);
                                            }
                                        }
                                        long count = GreenDaoManager.getInstance().getMarkNameDao().count();
                                        mTvTitle.setText(count == 0 ? getString(R.string.tx_my_mark) : String.format(getString(R.string.tx_my_mark_s), "" + count));

                                    } else {
                                        // On failure the server's message is shown, and the list,
                                        // database and title stay unchanged.
                                        ToastUtils.showShortToast(mapHttpResponse.getMessage());
                                    }
                                }

                            })
                    );

                }
                break;

            case R.id.item_list_photo:
                // Tapping the photo opens that customer's profile page with false as its flag.
                CustomerInfoActivity.start(MarkListActivity.this, markList.get(position).customerId, false);
                break;
        }
    }
}
