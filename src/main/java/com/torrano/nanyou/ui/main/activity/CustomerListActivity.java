/*
 * Lists customers from searchFriendsBySelect in pages of 18, with pull-to-refresh, load-more and a
 * sex filter chosen from a title-bar dialog. loadCustomers restarts at page 1 and bumps
 * loadGeneration. loadMoreCustomers requests pageIndex and drops its reply if a fresh load started
 * in the meantime. pageIndex advances only when a page comes back with data. Tapping a row opens a
 * private chat with that customer if a token is present, and otherwise posts a re-login event.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.DialogInterface;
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
import com.torrano.nanyou.module.event.IMRelogIn;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.CustomerListAdapter;
import com.torrano.nanyou.ui.main.bean.SearchFriendBean;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "CustomerListActivity";
    /**
     * Page size sent with both the first-page and the load-more requests.
     */
    private static final int PAGE_SIZE = 18;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.search_list_recycler)
    RecyclerView mSearchListRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    private List<SearchFriendBean.DataEntity> customers = new ArrayList<>();
    private CustomerListAdapter customerAdapter;
    /**
     * Next page to request. loadCustomers sets it to 1, and it goes up by one after each non-empty
     * page, so a first page with data makes load-more ask for page 2.
     */
    private int pageIndex;
    /**
     * City sent with every request; it keeps its empty initial value, and the filter dialog also
     * reloads with "".
     */
    private String cityFilter = "";
    /**
     * Sex parameter for the search. The dialog sets 1, 0 or -1 for its options 0, 1 and 2.
     */
    private int sexFilter;
    /**
     * Option preselected in the filter dialog, kept paired with sexFilter: index 0 goes with 1,
     * index 1 with 0, and index 2 with -1.
     */
    private int selectedFilterIndex;
    private List<String> filterOptions;
    /**
     * Bumped on every fresh load so a load-more result from before it is ignored.
     */
    private int loadGeneration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // Initial filter from the signed-in customer's own sex. "1" gives filter 0 with option 1,
        // and anything else gives filter 1 with option 0, which matches the dialog's pairs.
        sexFilter = "1".equals(MsApplication.customerInfo.sex) ? 0 : 1;
        selectedFilterIndex = "1".equals(MsApplication.customerInfo.sex) ? 1 : 0;
        mTvTitle.setText("男生列表");
        mTvRight.setTextSize(12);
        filterOptions = new ArrayList<>();
        filterOptions.add("只看男生");
        filterOptions.add("只看女生");
        filterOptions.add("查看全部");
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        customerAdapter = new CustomerListAdapter(R.layout.item_customer_list, customers);
        // The request is posted to the RecyclerView's queue, so it starts after the adapter's
        // load-more callback returns rather than inside it.
        customerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreCustomers();
                    }
                });
            }
        }, mSearchListRecycler);
        customerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchFriendBean.DataEntity dataEntity = (SearchFriendBean.DataEntity)
                        adapter.getData().get(position);
                // 1.查看是否登录
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.showShortToast(getString(R.string.tx_relog_in));
                    RxBus.getInstance().post(new IMRelogIn());
                } else {
                    // 进入私聊界面
                    NIMConversationActivity.start(mContext, "" + dataEntity.customerId);
                }
            }
        });
        mSearchListRecycler.setAdapter(customerAdapter);
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        // First page is fetched with the initial filters as soon as the views are ready.
        loadCustomers(sexFilter, cityFilter);
    }

    /**
     * 初始化加载
     */
    private void loadCustomers(int mSex, String city) {
        // The spinner shows for the first-page request and is turned off on both success and
        // error.
        mSwLayout.setRefreshing(true);
        pageIndex = 1;
        // Invalidates any pending load-more. If page 3 is in flight under generation 4 and the
        // user changes the filter, the generation becomes 5 and the old reply is discarded instead
        // of appending old-filter rows to the new list.
        loadGeneration++;
        DebugLog.logTagged(TAG, "sex = " + mSex);
        DebugLog.logTagged(TAG, "city = " + city);
        addDisposable(chatApi.searchFriendsBySelect(pageIndex, PAGE_SIZE, mSex, city)
                .compose(RxTransformers.<SearchFriendBean>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<SearchFriendBean>() {
                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        onCustomersLoaded(searchFriendBean);
                    }

                    private void onCustomersLoaded(SearchFriendBean searchFriendBean) {
                        showCustomers(searchFriendBean);
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    private void showCustomers(SearchFriendBean searchFriendBean) {
        // A null reply, null data or an empty page shows the empty layout and clears the list;
        // pageIndex then stays at 1.
        if (searchFriendBean == null || searchFriendBean.data == null || searchFriendBean.data.size() == 0) {
            customerAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_search_empty, null));
            customerAdapter.setNewData(null);
        } else {
            DebugLog.logTagged(TAG, "searchFriendBean = " + searchFriendBean);
            // After a first page with data pageIndex becomes 2, and the response list replaces the
            // current one rather than being appended.
            pageIndex++;
            customers = searchFriendBean.data;
            customerAdapter.setNewData(customers);
        }
    }


    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                DialogUtils.showRadioDialogAtPosition(mContext
                        , filterOptions, selectedFilterIndex, new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Maps the tapped option to its sex value and remembered index,
                                // then reloads from page 1 with an empty city.
                                switch (position) {
                                    case 0:
                                        sexFilter = 1;
                                        selectedFilterIndex = 0;
                                        break;
                                    case 1:
                                        sexFilter = 0;
                                        selectedFilterIndex = 1;
                                        break;
                                    case 2:
                                        sexFilter = -1;
                                        selectedFilterIndex = 2;
                                        break;
                                }
                                loadCustomers(sexFilter, "");
                            }
                        }, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreCustomers() {
        // Snapshot of the generation at request time, compared against the field when the reply
        // arrives.
        final int generation = loadGeneration;
        addDisposable(chatApi.searchFriendsBySelect(pageIndex, PAGE_SIZE, sexFilter, cityFilter)
                .compose(RxTransformers.<SearchFriendBean>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<SearchFriendBean>() {
                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        // A fresh load has started since this request, so the reply belongs to an
                        // old list and is ignored.
                        if (generation != loadGeneration) {
                            return;
                        }
                        onMoreCustomersLoaded(searchFriendBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // loadMoreFail is only reported for a current request, so a stale failure
                        // cannot touch the new list's footer.
                        if (generation == loadGeneration) {
                            customerAdapter.loadMoreFail();
                        }
                    }

                    private void onMoreCustomersLoaded(SearchFriendBean searchFriendBean) {
                        // A page with rows is appended and advances pageIndex. Null or empty data
                        // calls loadMoreEnd, which marks the list as ending there.
                        if (searchFriendBean.data != null && searchFriendBean.data.size() > 0) {
                            pageIndex++;
                            customerAdapter.addData(searchFriendBean.data);
                            customerAdapter.loadMoreComplete();
                        } else {
                            customerAdapter.loadMoreEnd();
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 with the current filters, which also cancels any
        // pending load-more through the generation counter.
        loadCustomers(sexFilter, cityFilter);
    }
}
