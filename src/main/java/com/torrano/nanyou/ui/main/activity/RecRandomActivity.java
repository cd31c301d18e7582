/*
 * Shows recommended users in a three-column grid where taps toggle a selection, and follows a
 * batch of them in one request. The first load asks for page 1 of group 1 with PAGE_SIZE items.
 * The refresh button walks forward page by page through the groups, six users at a time, and moves
 * on to the next group when a page comes back empty. The user's sex decides how many groups there
 * are: four when customerInfo.sex is "1", two otherwise. A successful follow reloads the first
 * page, which also clears the selection.
 */
package com.torrano.nanyou.ui.main.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.HeaderAdapter;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecRandomActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Number of items requested for the first page; refresh pages ask for 6 instead.
     */
    private static final int PAGE_SIZE = 12;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_follow_all)
    TextView mTvFollowAll;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.ll_rec_container)
    RelativeLayout mRlRecContainer;
    @Inject
    HttpRepository apiService;
    private HeaderAdapter headerAdapter;
    /**
     * Backing list shared with headerAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current data.
     */
    private List<HomeListBean.HomeDataDtosBean> recList;
    /**
     * Last page requested in the current group. It is set to 0 when switching groups, so the next
     * refresh's increment starts at page 1.
     */
    private int page;
    /**
     * Current group, counted from 1: from 1 to 4 when sex is "1", otherwise from 1 to 2.
     */
    private int sexGroupIndex;
    /**
     * Consecutive groups whose first page came back empty during one refresh.
     */
    private int emptyGroups;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_random;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_rec_follow);
        mRcvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        recList = new ArrayList<>();
        headerAdapter = new HeaderAdapter(recList);
        mRcvList.setAdapter(headerAdapter);

        loadFirstPage();
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadFirstPage();
            }
        });
        // Shows the success state straight away. showRecList or onError later switches to the
        // no-data state if the first load returns nobody.
        mLoadingStatusLayout.setSuccess();
        headerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        headerAdapter.toggleSelection(position);

    }

    @OnClick({R.id.iv_return, R.id.tv_follow_all, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // The back button always reports RESULT_OK to the caller.
                mContext.setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_follow_all:
                String customerIds = headerAdapter.getUnselectedCustomerIds();
                // With users on screen, an empty id string means nothing is chosen to follow, so a
                // toast asks for a selection. With an empty list, the request is still sent.
                if (recList.size() > 0 && TextUtils.isEmpty(customerIds)) {
                    ToastUtils.showShortToast(getString(R.string.tx_sel_focusid));
                    return;
                }
                followUsers(customerIds);
                break;
            case R.id.tv_refresh:
                loadRandomPage();
                break;
        }
    }

    /**
     * Advances one page in the current group and shows it, moving on through the groups while
     * pages come back empty.
     */
    private void loadRandomPage() {
        page++;
        addSubscribe(apiService.getHomeByType(page, 6, sexGroupIndex)
                .retryWhen(new RetryWithDelay(1, 800))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onHomeList((HomeListBean) o);
                    }

                    void onHomeList(HomeListBean bean) {
                        // Example with sex "1": an empty page 3 of group 2 leaves emptyGroups
                        // unchanged, moves to group 3 with page 0, and the recursive call asks for
                        // page 1 of group 3. If that page is empty too, emptyGroups becomes 1 and
                        // group 4 is tried. After group 4 the index wraps back to 1.
                        if (bean.homeDataDtos == null || bean.homeDataDtos.size() == 0) {
                            if (page == 1) {
                                emptyGroups++;
                            }
                            if ("1".equals(MsApplication.customerInfo.sex)) {
                                if (sexGroupIndex < 4) {
                                    page = 0;
                                    sexGroupIndex++;
                                } else {
                                    page = 0;
                                    sexGroupIndex = 1;
                                }
                            } else {
                                if (sexGroupIndex < 2) {
                                    page = 0;
                                    sexGroupIndex++;
                                } else {
                                    page = 0;
                                    sexGroupIndex = 1;
                                }
                            }
                            // Stops once as many first pages in a row have come back empty as
                            // there are groups, showing the empty result (the no-data state)
                            // instead of searching again.
                            if (emptyGroups >= ("1".equals(MsApplication.customerInfo.sex) ? 4 : 2)) {
                                emptyGroups = 0;
                                showRecList(bean);
                                return;
                            }
                            // Asks for the next page straight away, which is page 1 of the group
                            // just selected.
                            loadRandomPage();
                        } else {
                            // Any non-empty page ends the run of empty groups.
                            emptyGroups = 0;
                            showRecList(bean);
                        }
                    }
                }));
    }

    /**
     * 载入第一页数据
     */
    private void loadFirstPage() {
        // A fresh first page starts with no selection, at page 1 of group 1.
        headerAdapter.clearSelection();
        page = 1;
        sexGroupIndex = 1;
        addSubscribe(apiService.getHomeByType(page, PAGE_SIZE, sexGroupIndex)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onHomeList((HomeListBean) o);
                    }

                    void onHomeList(HomeListBean bean) {
                        showRecList(bean);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        // On failure, the no-data state replaces the grid.
                        mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
                        mRlRecContainer.setVisibility(View.GONE);
                    }
                })
        );
    }

    /**
     * Replaces the grid's contents with the response's users, or with nothing when the bean or its
     * list is null, then switches between the grid and the no-data state.
     */
    private void showRecList(HomeListBean bean) {
        recList.clear();
        if (bean != null && bean.homeDataDtos != null) {
            recList.addAll(bean.homeDataDtos);
        }
        mRlRecContainer.setVisibility(View.VISIBLE);
        headerAdapter.notifyDataSetChanged();
        if (recList.size() == 0) {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
            mRlRecContainer.setVisibility(View.GONE);
        } else {
            mLoadingStatusLayout.setSuccess();
        }
    }

    public void followUsers(String customerIds) {
        addSubscribe(apiService.updateStatus(customerIds)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((HttpResponse<Object>) o);
                    }

                    void onResponse(HttpResponse<Object> data) {
                        // This response is not unwrapped, so success is checked here: code 0
                        // reloads the first page, and any other code shows the server's message.
                        if (data.getCode() == 0) {
                            loadFirstPage();
                        } else {
                            ToastUtils.showShortToast(data.getMessage());
                        }
                    }
                })
        );
    }

}
