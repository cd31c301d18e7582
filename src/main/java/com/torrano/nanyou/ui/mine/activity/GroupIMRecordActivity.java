/*
 * Shows past group-message sends in a list that grows as the user scrolls. loadRecords with "0"
 * fetches the first page and replaces the records list. Any other argument is the id of the last
 * loaded record and appends the following page. The LoadingStatusLayout covers the list for an
 * empty first page and for failures, and its retry starts again from "0". onLoadMoreRequested
 * turns the adapter's end-of-list event into the next loadRecords call.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.RecordListBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.GroupIMRecordAdapter;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupIMRecordActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_group_im)
    RecyclerView mRcvGroupIm;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Rows shown by the adapter; the id of the last element is the paging cursor.
     */
    List<RecordListBean.GroupIMBean> records;

    private ApiService apiService;
    private GroupIMRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Uses the same layout as GroupIMActivity. This screen sets the title, hides the add
        // control and never makes the right-hand text visible.
        return R.layout.activity_group_im;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_group_im_history);
        findViewById(R.id.iv_add_im).setVisibility(View.GONE);
        records = new ArrayList<>();
        adapter = new GroupIMRecordAdapter(this, records);
        mRcvGroupIm.setLayoutManager(new LinearLayoutManager(this));
        mRcvGroupIm.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRcvGroupIm);
        apiService = MsApplication.getAppComponent().getApiService();

        loadRecords("0");
        // Retry always restarts from the first page, whichever page failed.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadRecords("0");
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * 加载群发历史记录
     * @param lastId ID
     */
    private void loadRecords(final String lastId) {
        // Every response first clears the overlay. Code 0 with data then fills or extends the
        // list. A non-zero code shows the message over the screen on the first page, or marks the
        // footer failed on later pages. Code 0 with null data changes nothing further.
        addSubscription(apiService.getGroupImRecordList(lastId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<RecordListBean>>() {
                    @Override
                    public void onNext(HttpResponse<RecordListBean> response) {
                        mLoadingStatusLayout.setSuccess();
                        if (response.getCode() == 0) {
                            if (response.getData() != null) {
                                List<RecordListBean.GroupIMBean> recordList = response.getData().recordList;
                                if ("0".equals(lastId)) {
                                    records.clear();
                                    // An empty first page still notifies the adapter, so earlier
                                    // rows disappear on a reload, and then shows the "暂无记录" empty
                                    // state with the empty-list icon.
                                    if (recordList.size() > 0) {
                                        records.addAll(recordList);
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        adapter.notifyDataSetChanged();
                                        mLoadingStatusLayout.setLoadingFailed("暂无记录",R.drawable.ic_list_empty);
                                    }
                                } else {
                                    // On a later page, rows are appended and the footer is reset;
                                    // an empty page calls loadMoreEnd so no further load-more
                                    // requests are made.
                                    if (recordList.size() > 0) {
                                        adapter.loadMoreComplete();
                                        records.addAll(recordList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }
                        }else{
                            if ("0".equals(lastId)){
                                mLoadingStatusLayout.setLoadingFailed(""+response.getMessage(),R.drawable.ic_erro_net);
                            }else {
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // A later page gets both a failed footer and the failure overlay; a first
                        // page gets only the overlay.
                        if (!"0".equals(lastId)) {
                            adapter.loadMoreFail();
                        }
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage(), R.drawable.ic_erro_net);
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing is requested while the list is empty. Otherwise the last record's id becomes the
        // cursor; for example, records ending with id "120" lead to loadRecords("120").
        if (records.size()>0){
            loadRecords(records.get(records.size() - 1).id);
        }
    }
}
