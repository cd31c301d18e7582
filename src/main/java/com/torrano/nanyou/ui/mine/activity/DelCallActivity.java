/*
 * Shows the user's video call records in a pull-to-refresh, paged list where each tap toggles a
 * row in or out of a selection of session numbers. The right title button then either deletes the
 * selected sessions or clears every record. initViews wires the adapter, tap handler, retry and
 * refresh listeners, then loadData fetches the first page starting from id "0". Either delete
 * path, on response code 0, clears the selection, posts a DeleteCallLogEvent on RxBus and reloads.
 * Load-more passes the id of the last shown record as the cursor, and dataList, selectedSessionNos
 * and the button label are reset together on each full load.
 */
package com.torrano.nanyou.ui.mine.activity;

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
import com.torrano.nanyou.module.bean.DeleteCallLogEvent;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.msg.adapter.MessageDelLogAdapter;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 删除视频通话记录
 */
public class DelCallActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    /**
     * Backing rows handed to the adapter in initViews; the tap handler reads rows from it by
     * adapter position, and loadData clears and refills it.
     */
    private ArrayList<MessageLogBean.DataBean> dataList;
    @Inject
    HttpRepository apiService;
    private MessageDelLogAdapter adapter;
    /**
     * Counts loaded pages from 1 and is incremented after every non-empty page; handleMoreLogs
     * checks it against 1 to decide whether to show the no-data state.
     */
    int pageIndex = 1;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Session numbers of the rows currently marked selected; its size decides whether the right
     * button reads 清空 and calls deleteAll, or reads 删除 and deletes these sessions.
     */
    private List<String> selectedSessionNos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visited_log;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_del_calllog);
        selectedSessionNos = new ArrayList<>();
        // A retry tap on the failed-state layout reruns the first-page load.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
        mTvRight.setVisibility(View.VISIBLE);
        dataList = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageDelLogAdapter(dataList);
        mReceiveGiftRecycler.setAdapter(adapter);
        // Registers this activity's onLoadMoreRequested as the adapter's load-more callback for
        // this recycler.
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLogBean.DataBean data = dataList.get(position);
                // Unselected rows add their session number unless the list already holds more than
                // 100 entries; for example, with 101 stored, a tap only shows the tx_sel_max toast
                // and the row stays unselected. Selected rows remove their number.
                if (!data.isSelected) {
                    if (selectedSessionNos.size() > 100) {
                        ToastUtils.showShortToast(R.string.tx_sel_max);
                        return;
                    }
                    selectedSessionNos.add(data.sessionNo);
                } else
                    selectedSessionNos.remove(data.sessionNo);
                // The flag is flipped only after the list is updated, so the early return above
                // leaves both untouched; notifyItemChanged redraws just this row.
                data.isSelected = !data.isSelected;
                DelCallActivity.this.adapter.notifyItemChanged(position);
                // The label tracks the selection, so an empty selection makes the next press clear
                // all records.
                if (selectedSessionNos.size() == 0)
                    mTvRight.setText("清空");
                else
                    mTvRight.setText("删除");
            }
        });
        // loadData is asynchronous, so setSuccess and the 清空 label below are applied before any
        // response arrives.
        loadData();
        mLoadingStatusLayout.setSuccess();
        mTvRight.setText("清空");
        // Pull-to-refresh calls onRefresh, which reloads from the first page.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    // 未选中任何记录时清空全部，否则删除选中的记录
    @OnClick(R.id.tv_right)
    public void deleteMsg() {
        // With nothing selected the button clears every record through resetState.
        if (selectedSessionNos.size() == 0)
            deleteAll();
        else {
            // Joins the session numbers with commas and no leading or trailing comma, for example
            // ["a","b","c"] becomes "a,b,c"; index is 0 only while the first item is written.
            int index = 0;
            StringBuilder builder = new StringBuilder();
            for (String item :
                    selectedSessionNos) {
                if (index != 0) {
                    builder.append(",");
                    builder.append(item);
                } else
                    builder.append(item);
                index = 1;
            }
            deleteSessions(builder.toString());
        }
    }

    /**
     * Sends the comma-joined session numbers to clearStatus.
     */
    private void deleteSessions(String sessionNos) {
        addSubscribe(apiService.clearStatus(sessionNos).subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(mActivity) {
            @Override
            public void onNext(HttpResponse<Object> objectHttpResponse) {
                handleResult(objectHttpResponse);
            }

            public void handleResult(HttpResponse<Object> objectHttpResponse) {
                // Only code 0 counts as success; any other code shows the server message and keeps
                // the current selection.
                if (objectHttpResponse.getCode() == 0) {
                    selectedSessionNos.clear();
                    mTvRight.setText("清空");
                    // The event is posted before the reload, which also resets the selection and
                    // the label.
                    RxBus.getInstance().post(new DeleteCallLogEvent());
                    loadData();
                } else
                    ToastUtils.showShortToast(objectHttpResponse.getMessage());
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // The code and message are joined with no separator, for example code 500 and
                // "error" give "500error".
                ToastUtils.showShortToast(e.getCode() + e.getDisplayMessage());
            }
        }));
    }

    /**
     * Clears all records through resetState without sending any session numbers; results are
     * handled the same way as deleteSessions.
     */
    private void deleteAll() {
        addSubscribe(apiService.resetState().subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(mActivity) {
            @Override
            public void onNext(HttpResponse<Object> objectHttpResponse) {
                handleResult(objectHttpResponse);
            }

            public void handleResult(HttpResponse<Object> objectHttpResponse) {
                if (objectHttpResponse.getCode() == 0) {
                    selectedSessionNos.clear();
                    mTvRight.setText("清空");
                    RxBus.getInstance().post(new DeleteCallLogEvent());
                    loadData();
                } else
                    ToastUtils.showShortToast(objectHttpResponse.getMessage());
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showShortToast(e.getCode() + e.getDisplayMessage());
            }
        }));
    }

    /**
     * Always requests from id "0", the same start value onLoadMoreRequested falls back to when
     * there is no last row.
     */
    public void loadData() {
        addSubscribe(apiService.getMessageLog("0").subscribeWith(new LoadingSubscriber<MessageLogBean>(mActivity) {
            @Override
            public void onNext(MessageLogBean messageLogBean) {
                handleMessageLog(messageLogBean);
            }

            public void handleMessageLog(MessageLogBean messageLogBean) {
                // The refresh spinner is stopped for every response, including the one that closes
                // the screen.
                mSwipeLayout.setRefreshing(false);
                // A null bean or an empty record list, for example after the last records were
                // deleted, closes the activity.
                if (messageLogBean == null || messageLogBean.videoCallRecordList.size() == 0)
                    DelCallActivity.this.mActivity.finish();
                else {
                    mLoadingStatusLayout.setSuccess();
                    // Replaces the rows wholesale and drops the selection, since selected session
                    // numbers may belong to rows that are no longer listed.
                    dataList.clear();
                    selectedSessionNos.clear();
                    mTvRight.setText("清空");
                    dataList.addAll(messageLogBean.videoCallRecordList);
                    adapter.notifyDataSetChanged();
                    if (messageLogBean.videoCallRecordList.size() != 0) {
                        // Re-enables load-more after a full reload so paging continues from the
                        // new last row.
                        adapter.setEnableLoadMore(true);
                        pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // On failure the spinner stops and the failed state is shown; its retry calls
                // loadData.
                mSwipeLayout.setRefreshing(false);
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the id of the last row as the paging cursor; when getItem yields null, "0" is sent
        // instead.
        MessageLogBean.DataBean data = adapter.getItem(adapter.getData().size() - 1);
        String id;
        if (data != null) {
            id = data.id;
        } else
            id = "0";
        addSubscribe(apiService.getMessageLog(id).subscribeWith(new LoadingSubscriber<MessageLogBean>() {
            @Override
            public void onNext(MessageLogBean messageLogBean) {
                handleMoreLogs(messageLogBean);
            }

            public void handleMoreLogs(MessageLogBean messageLogBean) {
                // A null or empty batch ends paging; the no-data state is shown only when
                // pageIndex is still 1.
                if (messageLogBean == null || messageLogBean.videoCallRecordList == null || messageLogBean.videoCallRecordList.size() == 0) {
                    if (pageIndex == 1)
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    adapter.loadMoreEnd();
                } else {
                    mLoadingStatusLayout.setSuccess();
                    // New records are appended rather than replacing the list, and
                    // loadMoreComplete lets the adapter request the next batch when the end is
                    // reached again.
                    adapter.addData(messageLogBean.videoCallRecordList);
                    if (messageLogBean.videoCallRecordList.size() != 0) {
                        adapter.loadMoreComplete();
                        pageIndex++;
                    } else
                        adapter.loadMoreEnd();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // Marks the load-more footer as failed instead of ending paging.
                adapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
