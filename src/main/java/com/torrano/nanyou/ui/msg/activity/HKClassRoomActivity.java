/*
 * Shows a paged classroom list of 20 items per request, loading page 1 first and scrolling to its
 * last item, then fetching further pages when the user reaches the top and prepending them. The
 * fields page, hasMore and upFetching are shared between the up-fetch listener, loadData and the
 * response callbacks: they hold the next page, whether older pages remain, and whether a fetch is
 * in progress. A failed or empty first load shows the error or empty state in the loading layout,
 * whose retry reloads page 1. Tapping an item opens its detail URL in WebViewActivity.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ClassroomCntBean;
import com.torrano.nanyou.module.bean.ClassroomList;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.msg.adapter.HKClassRoomAdapter;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HKClassRoomActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTextView;

    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;

    private HKClassRoomAdapter classRoomAdapter;

    private List<ClassroomList.ClassRoomInfoBean> classRooms;

    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    /**
     * Set to false once an up-fetch returns no items, which stops further up-fetches.
     */
    private boolean hasMore = true;

    /**
     * True from the start of an up-fetch until its response or error arrives, so overlapping
     * up-fetch requests are not sent.
     */
    private boolean upFetching;

    /**
     * Page most recently requested; a full load resets it to 1 and each up-fetch increments it
     * before the request.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hk_class_room;
    }

    @Override
    protected void initView() {
        // Posts a new ClassroomCntBean on RxBus as soon as the screen is set up.
        RxBus.getInstance().post(new ClassroomCntBean());
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        classRooms = new ArrayList<>();
        classRoomAdapter = new HKClassRoomAdapter(classRooms);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(classRoomAdapter);
        mTextView.setText(R.string.tx_hk_classroom);

        // Up-fetch triggers the listener when the list is scrolled near its top, where older pages
        // are inserted.
        classRoomAdapter.setUpFetchEnable(true);
        classRoomAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Both checks must pass: with hasMore false or a request already in flight, the
                // up-fetch callback does nothing.
                if (hasMore && !upFetching) {
                    loadData(true);
                }
            }
        });
        classRoomAdapter.setOnItemClickListener(this);
        loadData(false);
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadData(false);
            }
        });
    }

    /**
     * 点击classRoom的item跳转到html5页面
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassroomList.ClassRoomInfoBean infoBean = classRooms.get(position);
        String url = infoBean.contentDetailUrl;
        // Items with an empty or null contentDetailUrl are ignored on tap.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(context, url, infoBean.coverTitle, infoBean.coverContent, true, infoBean.coverImageUrl, true);
        }
    }

    /**
     * 初始化网络请求，首次加载显示loading动画
     */
    private void loadData(final boolean loadMore) {
        // For an up-fetch the page advances before the request, for example from 2 to 3; a full
        // load shows the loading animation and starts again at page 1.
        if (loadMore) {
            upFetching = true;
            page++;
        } else {
            page = 1;
            mLoadingStatusLayout.startLoading();
        }
        Disposable disposable = apiService.getClassroomList(page, 20)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<ClassroomList>() {
                    @Override
                    public void onNext(ClassroomList result) {
                        if (loadMore) {
                            upFetching = false;
                        }
                        handleClassroomList(result);
                    }

                    private void handleClassroomList(ClassroomList result) {
                        mLoadingStatusLayout.setSuccess();
                        if (result != null && result.spreadClassroomItemList != null && result.spreadClassroomItemList.size() > 0) {
                            List<ClassroomList.ClassRoomInfoBean> list = result.spreadClassroomItemList;
                            if (loadMore) {
                                // Older items go in front of the current ones, and
                                // notifyItemRangeInserted(0, size) matches that insertion because
                                // this adapter has no header offset.
                                classRooms.addAll(0, list);
                                classRoomAdapter.notifyItemRangeInserted(0, list.size());
                            } else {
                                classRooms.clear();
                                classRooms.addAll(list);
                                classRoomAdapter.notifyDataSetChanged();
                                // After a full load the list jumps to its last item, so the first
                                // items shown are at the bottom and scrolling up reaches the
                                // up-fetch trigger.
                                mRecyclerView.scrollToPosition(classRooms.size() - 1);
                            }
                        } else {
                            if (loadMore) {
                                // An empty up-fetch page only ends paging; an empty first page
                                // instead shows the empty state with the no-record text.
                                hasMore = false;
                            } else {
                                mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_not_record), R.drawable.ic_list_empty);
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (loadMore) {
                            // Undoing the increment makes the next up-fetch ask for the same page
                            // again, for example page 3 fails, page returns to 2, and the retry
                            // requests 3.
                            page--;
                            upFetching = false;
                        }
                        // Errors during an up-fetch leave the list as it is; only a failed full
                        // load replaces it with the error state.
                        if (!loadMore) {
                            mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage(), R.drawable.ic_list_empty);
                        }
                    }
                });
        addDisposable(disposable);
    }
}
