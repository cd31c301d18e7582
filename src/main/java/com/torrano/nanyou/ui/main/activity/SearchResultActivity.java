/*
 * Lists users matching a search and loads further pages as the list scrolls. The type extra picks
 * the mode: 1 searches by keyword and 2 searches by sex and city; any other value starts no
 * request. The first page is requested as page 1 with 18 items, and showSearchResult replaces the
 * adapter data and advances pageIndex. The load-more callback then calls loadMoreResults, which
 * asks for pageIndex with the same criteria and appends the result. Tapping a row opens
 * CustomerInfoActivity for that user's customerId.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.SearchResultListAdapter;
import com.torrano.nanyou.ui.main.bean.SearchFriendBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends SimpleActivity {
    public static final String TAG = "SearchResultActivity";

    /**
     * The first-page reply replaces this field with the reply's own list, so it does not stay the
     * same instance across searches.
     */
    private List<SearchFriendBean.DataEntity> results = new ArrayList<>();
    private SearchResultListAdapter adapter;
    private int sex;                                                    //性别
    /**
     * Set only from the intent. A missing extra gives 0, which matches no case in initView or
     * loadMoreResults.
     */
    private int searchType;
    private String keywords;                                            //搜索的关键字
    private String city;                                                //地区
    /**
     * Always the next page to request. The first search sets it to 1, and each non-empty reply
     * adds one, so it is 2 after the first page.
     */
    private int pageIndex;                                                //当前页面角标
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.search_list_recycler)
    RecyclerView mSearchListRecycler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.search_result));
        Intent intent = getIntent();
        searchType = intent.getIntExtra("type", 0);
        switch (searchType) {
            case 1:
                keywords = intent.getStringExtra("keywords");  //搜索的关键字
                DebugLog.logTagged(TAG, "mKeywords = " + keywords);
                searchByKeyword(keywords);
                break;
            case 2:
                sex = intent.getIntExtra("sex", 0);     //搜索的性别
                city = intent.getStringExtra("city");   //搜索的地区
                DebugLog.logTagged(TAG, "sex = " + sex + ",mCity = " + city);
                searchBySexAndCity(sex, city);
                break;
        }
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchResultListAdapter(this, R.layout.item_search_result_list, results);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the request to a later turn of the main loop instead of running
                // it inside the adapter's load-more callback.
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreResults();
                    }
                });
            }
        }, mSearchListRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so rows appended by later pages resolve
                // correctly.
                SearchFriendBean.DataEntity entity = (SearchFriendBean.DataEntity) adapter.getData().get(position);
                CustomerInfoActivity.start(context, entity.customerId + "", false);
            }
        });
        mSearchListRecycler.setAdapter(adapter);
    }

    /**
     * 按关键字搜索，从第一页开始
     *
     * @param nameOrId 搜索的关键字
     */
    private void searchByKeyword(String nameOrId) {
        // Every keyword search restarts at page 1 with a page size of 18, and the keyword is
        // trimmed first.
        pageIndex = 1;
        nameOrId = nameOrId.trim();
        DebugLog.logTagged(TAG, "keywords = " + nameOrId);
        addDisposable(chatApi.searchFriendsByKeywords(pageIndex, 18, nameOrId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<SearchFriendBean>(context) {
                    @Override
                    public void onNext(SearchFriendBean response) {
                        showSearchResult(response);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        // Besides the default handling, shows the exception's display message as a
                        // toast.
                        ToastUtils.showShortToast("" + exception.getDisplayMessage());
                    }
                }));
    }

    /**
     * 按性别和地区搜索
     * @param sex  性别
     * @param city 地区
     */
    private void searchBySexAndCity(int sex, String city) {
        // Unlike the keyword search, a failure here has no extra toast and is left to
        // LoadingSubscriber's default handling.
        pageIndex = 1;
        DebugLog.logTagged(TAG, "sex = " + sex);
        DebugLog.logTagged(TAG, "city = " + city);
        addDisposable(chatApi.searchFriendsBySelect(pageIndex, 18, sex, city)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<SearchFriendBean>(context) {
                    @Override
                    public void onNext(SearchFriendBean response) {
                        showSearchResult(response);
                    }
                }));
    }

    private void showSearchResult(SearchFriendBean bean) {
        // A non-zero code shows the server message. Code 0 with no rows shows the empty layout.
        // Otherwise the rows replace the adapter data, and pageIndex moves from 1 to 2 for the
        // next load-more.
        if (bean.code == 0) {
            if (bean != null && bean.data != null && bean.data.size() != 0) {//判断是否有数据
                DebugLog.logTagged(TAG, "searchFriendBean = " + bean);
                pageIndex++;
                results = bean.data;
                adapter.setNewData(results);
            } else {
                adapter.setEmptyView(R.layout.layout_search_empty);
            }
        } else {
            ToastUtils.showCenteredToast(bean.message);
        }
    }

    /**
     * Repeats the first search's criteria for pageIndex. A non-empty page appends rows and
     * advances it; for example, page 2 moves it to 3. An empty page calls loadMoreEnd to stop
     * further requests. An error calls loadMoreFail and leaves pageIndex unchanged, so a retry
     * asks for the same page.
     */
    private void loadMoreResults() {
        switch (searchType) {
            case 2:
                addDisposable(chatApi.searchFriendsBySelect(pageIndex, 18, sex, city)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .subscribeWith(new LoadingSubscriber<SearchFriendBean>(context) {
                            @Override
                            public void onNext(SearchFriendBean bean) {
                                if (bean.data != null && bean.data.size() > 0) {
                                    pageIndex++;
                                    adapter.addData(bean.data);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }

                            @Override
                            protected void onError(ApiException exception) {
                                super.onError(exception);
                                adapter.loadMoreFail();
                            }
                        }));
                break;
            case 1:
                addDisposable(chatApi.searchFriendsByKeywords(pageIndex, 18, keywords)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .subscribeWith(new LoadingSubscriber<SearchFriendBean>(context) {
                            @Override
                            public void onNext(SearchFriendBean bean) {
                                if (bean.data != null && bean.data.size() > 0) {
                                    pageIndex++;
                                    adapter.addData(bean.data);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }

                            @Override
                            protected void onError(ApiException exception) {
                                super.onError(exception);
                                adapter.loadMoreFail();
                            }
                        }));
                break;
        }
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
