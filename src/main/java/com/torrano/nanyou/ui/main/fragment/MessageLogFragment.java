/*
 * Shows the user's video call records in a vertical list, fetched page by page through the HTTP
 * repository. initView wires up the list, swipe-to-refresh, retry on the failed layout and an
 * RxBus listener for DeleteCallLogEvent, and all of these call loadFirstPage. Scrolling to the end
 * of the list calls onLoadMoreRequested. The first page is requested with the cursor "0" and
 * replaces the list, while each later page is requested with the id of the last row shown and is
 * appended. A response with lastPageType 1 marks the end of the records and stops further
 * load-more calls.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DeleteCallLogEvent;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.activity.DelCallActivity;
import com.torrano.nanyou.ui.msg.adapter.MessageLogAdapter;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MessageLogFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "MessageLogFragment";

    @BindView(R.id.rcv_msg_log)
    RecyclerView mReceiveGiftRecycler;

    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;

    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Taken from the app component in initView and null until then, so a loadFirstPage call made
     * earlier does nothing.
     */
    private HttpRepository apiService;
    private MessageLogAdapter adapter;
    int pageSize = 10;
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_log;
    }

    @Override
    protected void initView() {
        apiService = MsApplication.getAppComponent().getHttpRepository();
        // Without the bound loading layout, no listeners or adapter are set up and no first page
        // is loaded, although apiService is already assigned above.
        if (mLoadingStatusLayout == null) return;
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadFirstPage();
            }
        });
        // The adapter is built on this list, and the click listener below reads items from it by
        // position.
        ArrayList<MessageLogBean.DataBean> list = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageLogAdapter(list);
        mReceiveGiftRecycler.setAdapter(adapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the end of the
        // list scrolls into view.
        adapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLogBean.DataBean dataBean = list.get(position);
                // A record without a customer view opens nothing.
                if (dataBean.customerCommonViewDto != null) {
                    CustomerInfoActivity.start(context, dataBean.customerCommonViewDto.customerId, false);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Any long press opens the call deletion screen, whatever the position, and
                // returning true consumes the press so it is not also handled as a click.
                context.startActivity(new Intent(context, DelCallActivity.class));
                return true;
            }
        });
        loadFirstPage();
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // When a DeleteCallLogEvent arrives on the bus, the whole list is reloaded from the first
        // page rather than single rows being removed. The subscription is registered with
        // addDisposable, as the requests are.
        addDisposable(RxBus.getInstance().toFlowable(DeleteCallLogEvent.class).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object response) {
                handleDeleteEvent((DeleteCallLogEvent) response);
            }

            public void handleDeleteEvent(DeleteCallLogEvent event) {
                loadFirstPage();
            }
        }));
    }

    /**
     * Resets to the first page by requesting cursor "0", waiting 200 ms, and then handling the
     * result on the main thread so views can be touched. It is called from initView, swipe
     * refresh, retry on the failed layout and delete events.
     */
    public void loadFirstPage() {
        if (apiService == null) return;
        page = 1;
        Disposable disposable = apiService.getMessageLog("0")
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleLogs((MessageLogBean) response);
                    }

                    public void handleLogs(MessageLogBean response) {
                        // lastPageType 1 means there are no further pages: an empty result shows
                        // the failed layout with the no-records text, and otherwise the rows
                        // replace the list and load-more is ended. Any other value keeps load-more
                        // enabled and marked complete, and an empty list in that branch still
                        // shows success.
                        if (response.lastPageType == 1) {
                            if (response.videoCallRecordList == null || response.videoCallRecordList.size() == 0) {
                                mLoadingStatusLayout.setLoadingFailed("无记录...");
                            } else {
                                mLoadingStatusLayout.setSuccess();
                                adapter.replaceData(response.videoCallRecordList);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            mLoadingStatusLayout.setSuccess();
                            adapter.replaceData(response.videoCallRecordList);
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreComplete();
                            page++;
                        }
                        // The spinner is cleared after both branches, because a swipe refresh also
                        // ends up here.
                        if (mSwpView.isRefreshing()) {
                            mSwpView.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // On error the spinner stops and the failed layout shows the error's
                        // display text, and its reload callback runs this method again.
                        mSwpView.setRefreshing(false);
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onLoadMoreRequested() {
        if (adapter.getData().size() > 0) {
            MessageLogBean.DataBean dataBean = adapter.getItem(adapter.getData().size() - 1);
            // Falls back to the first-page cursor "0" when the adapter returns no item for the
            // last position.
            String lastId = dataBean != null ? dataBean.id : "0";
            Disposable disposable = apiService.getMessageLog(lastId).subscribeWith(new LoadingSubscriber() {
                @Override
                public void onNext(Object response) {
                    handleLogs((MessageLogBean) response);
                }

                public void handleLogs(MessageLogBean response) {
                    // A null list adds no rows, but the footer state below is still updated.
                    if (response.videoCallRecordList != null) {
                        adapter.addData(response.videoCallRecordList);
                    }
                    adapter.notifyDataSetChanged();
                    if (response.lastPageType == 1) {
                        adapter.loadMoreEnd();
                    } else {
                        mLoadingStatusLayout.setSuccess();
                        adapter.loadMoreComplete();
                        page++;
                    }
                }

                @Override
                protected void onError(ApiException e) {
                    super.onError(e);
                    // Marks the load-more footer as failed and leaves the rows already shown
                    // unchanged.
                    adapter.loadMoreFail();
                }
            });
            addDisposable(disposable);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
