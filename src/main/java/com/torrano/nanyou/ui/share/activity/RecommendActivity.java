/*
 * Shows a self-scrolling list of recent reward strings and a button that starts sharing. initData
 * sets the title, the layout manager and the refresh handler, then makes the first load. Each
 * successful load rebuilds the adapter, restarts the auto-scroll and posts a message that triggers
 * the next load 9000 ms later, so reloads repeat while the screen lives. onDestroy drops the
 * pending message and nulls the handler, which stops the loop; a late response then schedules
 * nothing.
 */
package com.torrano.nanyou.ui.share.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.AuthSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.share.adapter.RecommendAdapter;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ShareUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.AutoPollRecyclerView;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends SimpleActivity {

    /**
     * The delay in milliseconds between one successful load and the next reload, here 9 seconds.
     */
    private static final int REFRESH_DELAY = 9000;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_recommend)
    AutoPollRecyclerView mRecyclerRecommend;
    private List<String>    rewardList = new ArrayList<>();
    private RecommendAdapter adapter;
    public static final String TAG     = "RecommendActivity";
    /**
     * Counts successful responses; it is only written to the debug log.
     */
    private             int requestCount;
    private static final int REFRESH_MSG               = 1111;
    private              RewardRefreshHandler refreshHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initData() {
        // A missing extra yields a null title, which TextView.setText shows as empty text.
        try {
            String title = getIntent().getStringExtra("title");
            mTvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The handler must exist before the first load, because the response handler uses it to
        // schedule the next reload.
        refreshHandler = new RewardRefreshHandler(mActivity);
        loadRewards();
    }

    private void loadRewards() {
        // loadRewards runs both on first start and on every refresh message; the subscription is
        // registered through addDisposable.
        addDisposable(apiService.getLatestReward().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse()).subscribeWith(new AuthSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> latestRewardBean) {
                        updateRewards(latestRewardBean);
                    }

                    private void updateRewards(List<String> latestRewardBean) {
                        DebugLog.logTagged(TAG, "latestRewardBean = " + latestRewardBean);
                        DebugLog.logTagged(TAG, "mCount = " + requestCount++);
                        // Each response replaces the whole list and builds a new adapter instead
                        // of updating the old one.
                        rewardList = latestRewardBean;
                        adapter = new RecommendAdapter(mActivity, R.layout.item_recommend_reward, rewardList);
                        mRecyclerRecommend.setAdapter(adapter);
                        mRecyclerRecommend.start();
                        // Schedule the next reload of the list
                        if (refreshHandler != null) {
                            // Scheduling happens only here, so a load that emits no list schedules
                            // no further reload and the loop stops.
                            refreshHandler.sendEmptyMessageDelayed(REFRESH_MSG, REFRESH_DELAY);
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.btn_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                return;
            case R.id.btn_recommend:
                // The share flow is handed to ShareUtils in full-screen mode; requestShareUrl
                // starts it.
                ShareUtils shareUtils = new ShareUtils(mActivity, null, true).setFullScreen(true);
                shareUtils.requestShareUrl();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops a reload after destroy. Setting the field to null
        // makes a response still in flight skip the scheduling step.
        refreshHandler.removeMessages(REFRESH_MSG);
        refreshHandler = null;
    }

    /**
     * An inner handler bound to the looper of the thread that creates it; initData creates it on
     * the main thread.
     */
    private class RewardRefreshHandler extends Handler {
        WeakReference<Context> contextRef;

        public RewardRefreshHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only REFRESH_MSG triggers a reload; any other message is ignored.
            if (msg.what == REFRESH_MSG) {
                loadRewards();
            }
        }
    }
}
