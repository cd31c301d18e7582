/*
 * Shows one tab of the PK market, where the type argument picks the in-progress list (TYPE_PKING)
 * or the challenge list (TYPE_CHALLENGE), and any other type loads nothing. Setup waits in
 * lazyLoad until the host activity's current page equals the type, then builds the list, empty
 * view and polling handler and loads once. Pull-to-refresh, a PkRefreshEvent and accept or reject
 * results all reload through refreshByType. The in-progress list polls itself: each response or
 * error schedules another load five seconds later, which onResume restarts, onStop pauses and
 * onDestroy ends.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AcceptPKBean;
import com.torrano.nanyou.module.bean.ChallengeListBean;
import com.torrano.nanyou.module.bean.PkItem;
import com.torrano.nanyou.module.event.PkRefreshEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.ranking.activity.PkMarketActivity;
import com.torrano.nanyou.ui.ranking.adapter.PkAdapter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:PK挑战列表子页
 */
@SuppressWarnings({"deprecation" ,"unchecked"})
public class PkFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    // Tab types; lazyLoad compares each value with the activity's current page, so a type must
    // equal the page index of its tab.
    public static final int TYPE_PKING = 0;
    public static final int TYPE_CHALLENGE = 1;
    public static final int TYPE_OTHER = 2;


    public static final String TAG = "PkFragment";
    // What code of the polling message; the handler answers it with loadPkList.
    private static final int MSG_POLL = 10000;
    // Delay between one in-progress list response (or error) and the next request.
    private static final long POLL_INTERVAL_MS = 5000L;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.recycler_pk)
    RecyclerView mRecyclerPk;
    private int type;
    private PkMarketActivity activity;
    private PkAdapter adapter;
    private List<PkItem> items = new ArrayList<>();
    private View emptyView;
    // Clones of the last list given to the adapter, used only to detect whether a new response
    // differs; empty until the first non-empty response and reset to empty when a response has no
    // rows.
    private List<PkItem> cachedItems = new ArrayList<>();


    public PkFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the bundle set by newInstance; without arguments getArguments() is null and
        // this line throws.
        type = getArguments().getInt("type");
        // mContext must be a PkMarketActivity, since the cast fails otherwise.
        activity = (PkMarketActivity) mContext;
        LogUtils2.logTagged(TAG, "type = " + type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk;
    }

    @Override
    public void lazyLoad() {
        if (activity == null) {
            return;
        }
        // Only the tab currently shown initializes, so hidden tabs make no requests until they are
        // selected.
        if (activity.getCurrentPage() != type) {
            return;
        }
        // The adapter doubles as the initialized flag, so later lazyLoad calls skip the whole
        // setup and the RxBus subscription is made once.
        if (adapter == null) {

            mSwLayout.setOnRefreshListener(this);
            mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
            mRecyclerPk.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapter = new PkAdapter(activity, items, type);
            adapter.setOnItemChildClickListener(this);
            adapter.openLoadAnimation();
            ((SimpleItemAnimator) mRecyclerPk.getItemAnimator()).setSupportsChangeAnimations(false);
            mRecyclerPk.setAdapter(adapter);
            // Created before the first load because loadPkList only schedules its next poll when
            // mHandler is non-null.
            mHandler = new WeakHandler(mContext);
            // Inflated against the list's parent for layout params but not attached; the adapter
            // shows it when a response has no rows.
            emptyView = getLayoutInflater().inflate(R.layout.layout_pk_empty, (ViewGroup) mRecyclerPk.getParent(), false);
            refreshByType();

            // A PkRefreshEvent posted anywhere reloads this tab; the subscription is kept through
            // addSubscribe.
            addSubscribe(RxBus.getInstance()
                    .toFlowable(PkRefreshEvent.class)
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onPkRefresh((PkRefreshEvent) o);
                        }

                        public void onPkRefresh(PkRefreshEvent event) {
                            refreshByType();
                        }
                    }));
        }
    }

    // Routes a reload to the request for this tab's type; TYPE_OTHER and unknown types do nothing.
    private void refreshByType() {
        switch (type) {
        case TYPE_CHALLENGE:
            loadChallengeList();
            break;

        case TYPE_PKING:
            loadPkList();
            break;

        default:
            break;
        }
    }


    // Drives polling: each MSG_POLL reloads the in-progress list, which in turn posts the next
    // MSG_POLL. As an inner class it calls the fragment's loadPkList directly.
    private class WeakHandler extends Handler {

        WeakReference<Context> contextRef;

        public WeakHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_POLL:
                loadPkList();
                break;
            default:
                break;
            }
        }
    }

    // Requests the challenge list on the main thread with auth, unwraps the body and maps
    // nicknames, then resets the adapter only when the content changed. Unlike loadPkList it
    // schedules no polling.
    private void loadChallengeList() {
        if (type != TYPE_CHALLENGE) {
            return;
        }
        Flowable flowable = mDataManager.getChallengeList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.challengeListNicknames());

        addSubscribe((Disposable) flowable.subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleChallengeList((ChallengeListBean) o);
            }

            public void handleChallengeList(ChallengeListBean challengeListBean) {
                // A null response, a missing list or zero items clears the rows and shows
                // emptyView. cachedItems is cleared too.
                if (challengeListBean == null || challengeListBean.challengeList == null || challengeListBean.challengeList.size() <= 0) {
                    adapter.setNewData(new ArrayList<PkItem>());
                    cachedItems = new ArrayList<>();
                    adapter.setEmptyView(emptyView);
                } else {
                    // Change detection serializes both lists with fastjson and compares the
                    // strings, so two lists count as equal when every item serializes the same, in
                    // the same order.
                    String oldJson = JSONObject.toJSONString(cachedItems);
                    String newJson = JSONObject.toJSONString(challengeListBean.challengeList);
                    LogUtils2.logTagged(TAG, "oldJson.equals(newJson) = " + oldJson.equals(newJson));
                    LogUtils2.logTagged(TAG, "oldJson = " + oldJson);
                    LogUtils2.logTagged(TAG, "newJson = " + newJson);
                    if (!oldJson.equals(newJson)) {
                        // The cache gets clones rather than the objects now handed to the adapter.
                        cachedItems = copyItems(challengeListBean.challengeList);

                        LogUtils2.logTagged(TAG, "oldJson = " + JSONObject.toJSONString(cachedItems));
                        adapter.setNewData(challengeListBean.challengeList);
                    }
                }
                // Ends the pull-to-refresh spinner whether or not the data changed.
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
            }
        }));
    }

    // Same flow as loadChallengeList against the match list, plus the adapter countdown and the
    // five-second poll.
    private void loadPkList() {
        Log.d(TAG, "pking: mStatus = " + type);
        if (type != TYPE_PKING) {
            return;
        }
        Flowable flowable = mDataManager.getMatchList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.challengeListNicknames());

        addSubscribe((Disposable) flowable.subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleChallengeList((ChallengeListBean) o);
            }

            public void handleChallengeList(ChallengeListBean challengeListBean) {
                if (challengeListBean == null || challengeListBean.challengeList == null || challengeListBean.challengeList.size() <= 0) {
                    adapter.setNewData(new ArrayList<PkItem>());
                    cachedItems = new ArrayList<>();
                    adapter.setEmptyView(emptyView);
                } else {
                    String oldJson = JSONObject.toJSONString(cachedItems);
                    String newJson = JSONObject.toJSONString(challengeListBean.challengeList);
                    LogUtils2.logTagged(TAG, "oldJson.equals(newJson) = " + oldJson.equals(newJson));
                    LogUtils2.logTagged(TAG, "oldJson = " + oldJson);
                    LogUtils2.logTagged(TAG, "newJson = " + newJson);

                    if (!oldJson.equals(newJson)) {
                        cachedItems = copyItems(challengeListBean.challengeList);
                        LogUtils2.logTagged(TAG, "oldJson = " + JSONObject.toJSONString(cachedItems));

                        // The countdown is stopped before the rows are swapped and started
                        // afterwards, and only when the content changed, so an unchanged poll
                        // leaves a running countdown alone.
                        adapter.stopCountdown();
                        adapter.setNewData(challengeListBean.challengeList);
                        adapter.startCountdown();
                    }
                }
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
                // Reschedules after every response; removing pending messages first leaves at most
                // one poll queued even when a pull-to-refresh and a poll both complete.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_POLL);
                    mHandler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS);
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                if (mSwLayout.isRefreshing()) {
                    mSwLayout.setRefreshing(false);
                }
                // Errors reschedule too, so a failed request does not end polling.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_POLL);
                    mHandler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS);
                }
            }
        }));
    }

    // Returns a new list holding item.clone() of each element in order; an empty origin yields an
    // empty list and a null one throws.
    public static List<PkItem> copyItems(List<PkItem> origin) {
        List<PkItem> copy = new ArrayList<>();
        for (PkItem item : origin) {
            PkItem clone = (PkItem) item.clone();
            copy.add(clone);
        }
        return copy;
    }

    // Factory that stores type in the arguments read by onCreate; use it rather than the bare
    // constructor.
    public static PkFragment newInstance(int type) {
        PkFragment pkFragment = new PkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        pkFragment.setArguments(bundle);
        return pkFragment;
    }

    @Override
    public void onRefresh() {
        refreshByType();
    }

    WeakHandler mHandler;

    // The accept icon opens a yes/no dialog whose positive button accepts and negative button
    // rejects the challenge; the left and right avatar containers open the profile of the
    // challenger or the challenged customer.
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final PkItem pkItem = (PkItem) adapter.getItem(position);
        final int viewId = view.getId();
        switch (viewId) {
        case R.id.iv_accept:
            DialogUtils.showYesNoDialog(mContext, "是否接受" + pkItem.challengeNickName + "的挑战?", "接受", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addSubscribe(mDataManager.acceptChallenge()
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber(mContext) {
                                @Override
                                public void onNext(Object o) {
                                    handleAcceptResult((AcceptPKBean) o);
                                }

                                public void handleAcceptResult(AcceptPKBean acceptPKBean) {
                                    onRefresh();//当前界面重新刷新并切回第一页
                                    // After accepting, the host pager is moved to item 0, provided
                                    // the activity and its pager exist.
                                    if (activity != null) {
                                        if (activity.mVpContainer != null) {
                                            activity.mVpContainer.setCurrentItem(0);
                                        }
                                    }
                                    // The dialog is dismissed only once the request finishes, on
                                    // success or on error.
                                    dialog.dismiss();
                                }


                                @Override
                                protected void onError(ApiException e) {
                                    super.onError(e);
                                    dialog.dismiss();
                                }
                            }));
                }
            }, "拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addSubscribe(mDataManager.rejectChallenge()
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber(mContext) {
                                @Override
                                public void onNext(Object o) {
                                    handleAcceptResult((AcceptPKBean) o);
                                }

                                public void handleAcceptResult(AcceptPKBean acceptPKBean) {
                                    onRefresh();//当前界面重新刷新
                                    dialog.dismiss();
                                }

                                @Override
                                protected void onError(ApiException e) {
                                    super.onError(e);
                                    dialog.dismiss();
                                }
                            }));
                }
            });
            break;
        case R.id.layout_left_iv_container:
            CustomerInfoActivity.start(mContext, pkItem.challengeCustomerId, false);
            break;
        case R.id.layout_right_iv_container:
            CustomerInfoActivity.start(mContext, pkItem.beChallengeCustomerId, false);
            break;
        default:
            break;
        }
    }

    // Pauses polling while the fragment is stopped; a response already in flight still posts a new
    // poll when it arrives.
    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_POLL);
        }
    }

    // Restarts the poll once lazyLoad has built mHandler and does nothing before that. Every tab
    // schedules here, but loadPkList returns at once for types other than TYPE_PKING.
    @Override
    public void onResume() {
        super.onResume();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_POLL);
            mHandler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS);
        }
    }

    // Stops the adapter countdown and drops pending polls; nulling mHandler keeps later responses
    // from rescheduling.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopCountdown();
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_POLL);
            mHandler = null;
        }
    }
}
