package com.torrano.nanyou.ui.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.DatabaseManager;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.msg.adapter.AudioListAdapter;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.AdapterLoadMoreView;
import com.torrano.nanyou.widget.pop.CommentPopup;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 语音喜欢/不喜欢的用户列表
 */
public class AudioLikeListActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Values of the "type" extra; each one selects the title, the list request, the bottom tip and
     * the delete call.
     */
    public static final int TYPE_MY_LIKE = 1;
    public static final int TYPE_MY_HATE = 2;
    public static final int TYPE_LIKE_ME = 3;
    /**
     * Pin/unpin popup for a long-pressed row, kept as a field so both the click handler and
     * toggleTop can dismiss it.
     */
    CommentPopup commentPopup;
    /**
     * Created in initView with customerList as its starting data; every add, replace and remove
     * goes through it.
     */
    private AudioListAdapter listAdapter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    private List<VoiceHateListBean.CustomerItemListBean> customerList = new ArrayList<>();
    /**
     * Set once in initView from the intent; every later branch reads it.
     */
    private int listType;
    /**
     * True while a delete request is in flight; cleared in both the success and error callbacks so
     * later deletes are accepted again.
     */
    private boolean actionPending;
    /**
     * Next page to request. loadFirstPage resets it to 1, and it rises by one after each page that
     * returns items: 1 becomes 2 after the first page, so the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * The last request built; each loader overwrites it before subscribing.
     */
    private Flowable<HttpResponse<VoiceHateListBean>> listRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list_like;
    }

    @Override
    protected void initView() {
        // Falls back to TYPE_MY_LIKE when the extra is missing. Any other value must be one of the
        // three constants, because the request switches below build a call only for those.
        listType = getIntent().getIntExtra("type", TYPE_MY_LIKE);
        // Default title, also kept for any type value outside the three cases.
        String title = "喜欢我的人";
        switch (listType) {
            case TYPE_MY_LIKE:
                title = "我喜欢的人";
                break;
            case TYPE_MY_HATE:
                title = "我不喜欢的人";
                break;
            case TYPE_LIKE_ME:
                title = "喜欢我的人";
                break;
        }
        mTvTitle.setText(title);
        mRecyclerList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listAdapter = new AudioListAdapter(customerList, listType);
        mRecyclerList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Only the liked-users list gets long-press, since pinning through toggleTop is offered
        // only there.
        if (listType == TYPE_MY_LIKE)
            listAdapter.setOnItemLongClickListener(this);
        // Fetches page 1; load-more is wired up only inside this call's success path.
        loadFirstPage();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Launches the list; type should be one of the TYPE_ constants.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AudioLikeListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The adapter calls this when the list reaches its end, but only after loadFirstPage has
     * turned on load-more. It requests page pageIndex, 18 rows, for the current type.
     */
    @Override
    public void onLoadMoreRequested() {
        switch (listType) {
            case TYPE_MY_LIKE:
                listRequest = apiService.getLikeVoiceList(pageIndex, 18);
                break;
            case TYPE_MY_HATE:
                listRequest = apiService.getHateVoiceList(pageIndex, 18);
                break;
            case TYPE_LIKE_ME:
                listRequest = apiService.getTargetLikeVoiceList(pageIndex, 18);
                break;
        }
        // Applies the auth-aware main-thread transformer, then unwraps the HttpResponse so onNext
        // receives the VoiceHateListBean payload.
        addSubscribe(listRequest
                .compose(RxTransformers.<HttpResponse<VoiceHateListBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<VoiceHateListBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((VoiceHateListBean) o);
                    }

                    public void handleResponse(VoiceHateListBean result) {
                        // A null, missing or empty page means no more rows, so the footer switches
                        // to its end state with the tip set in loadFirstPage.
                        if (result == null || result.customerItemList == null || result.customerItemList.size() <= 0)

                        {
                            listAdapter.loadMoreEnd();

                        }

                        else

                        {
                            // Advances even when every row below is filtered out, so the next
                            // scroll asks for the following page instead of repeating this one.
                            pageIndex++;
                            List<VoiceHateListBean.CustomerItemListBean> data = listAdapter.getData();
                            List<VoiceHateListBean.CustomerItemListBean> newData = new ArrayList();
                            for (VoiceHateListBean.CustomerItemListBean bean : result.customerItemList) {
                                // Skips rows whose customerId the adapter already shows, and the
                                // current user's own entry.
                                if (!containsCustomer(data, bean))
                                    if (!bean.customerId.equals(MsApplication.customerId)) {
                                        newData.add(bean);
                                    }
                            }
                            listAdapter.addData(newData);
                            // Re-arms the footer so the next scroll to the end triggers another
                            // request.
                            listAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // pageIndex was not advanced here, so a retry asks for the same page
                        // again.
                        listAdapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Linear scan by customerId, so filtering a page costs the shown-row count times the page
     * size: 36 shown rows and an 18-row page take up to 648 comparisons.
     */
    private boolean containsCustomer(List<VoiceHateListBean.CustomerItemListBean> data, VoiceHateListBean.CustomerItemListBean bean) {
        for (VoiceHateListBean.CustomerItemListBean item:data) {
            if (item.customerId.equals(bean.customerId))
                return true;
        }
        return false;
    }

    /**
     * Loads page 1 and replaces the whole list instead of appending. It runs at start and again
     * after a pin change.
     */
    private void loadFirstPage() {
        // Resetting here lets toggleTop reload from the top even after several pages were loaded.
        pageIndex = 1;
        switch (listType) {
            case TYPE_MY_LIKE:
                listRequest = apiService.getLikeVoiceList(pageIndex, 18);
                break;
            case TYPE_MY_HATE:
                listRequest = apiService.getHateVoiceList(pageIndex, 18);
                break;
            case TYPE_LIKE_ME:
                listRequest = apiService.getTargetLikeVoiceList(pageIndex, 18);
                break;
        }
        addSubscribe(listRequest
                .compose(RxTransformers.<HttpResponse<VoiceHateListBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<VoiceHateListBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((VoiceHateListBean) o);
                    }

                    public void handleResponse(VoiceHateListBean result) {
                        // An empty first page shows the empty layout and never turns on load-more.
                        if (result == null || result.customerItemList == null || result.customerItemList.size() <= 0)

                        {
                            listAdapter.setEmptyView(View.inflate(AudioLikeListActivity.this.mContext, R.layout.layout_list_empty, null));
                        }

                        else

                        {
                            List<VoiceHateListBean.CustomerItemListBean> newData = new ArrayList();
                            for (VoiceHateListBean.CustomerItemListBean bean : result.customerItemList) {
                                // Duplicates are checked only within this page, not against the
                                // adapter, because the adapter's old rows are replaced below.
                                if (!containsCustomer(newData, bean))
                                    if (!bean.customerId.equals(MsApplication.customerId)) {
                                        newData.add(bean);
                                    }
                            }
                            // If filtering removed everything, for example a page holding only the
                            // current user, the empty layout is shown instead.
                            if (newData.size() != 0)

                            {
                                listAdapter.setNewData(newData);
                                // Moves to 2, so the first load-more fetches the second page.
                                pageIndex++;
                                // A fresh footer for each reload, carrying the bottom tip this
                                // response gives for the current type.
                                AdapterLoadMoreView loadMoreView = new AdapterLoadMoreView();
                                if (listType == TYPE_LIKE_ME) {
                                    loadMoreView.setLoadEndTv(result.targetLikeBottomTips);
                                } else if (listType == TYPE_MY_HATE) {
                                    loadMoreView.setLoadEndTv(result.hateBottomTips);
                                } else if (listType == TYPE_MY_LIKE) {
                                    loadMoreView.setLoadEndTv(result.myLikeBottomTips);
                                    // Only the liked-users list, which supports pinning, shows the
                                    // pin guide.
                                    showTopGuide();
                                }
                                listAdapter.setLoadMoreView(loadMoreView);
                                listAdapter.setEnableLoadMore(true);
                                // Registered only now, so load-more never fires before a non-empty
                                // first page exists.
                                listAdapter.setOnLoadMoreListener(AudioLikeListActivity.this, mRecyclerList);
                            } else

                            {
                                listAdapter.setEmptyView(View.inflate(AudioLikeListActivity.this.mContext, R.layout.layout_list_empty, null));
                            }

                        }
                    }
                }));
    }

    /**
     * Shows a one-time hint on the first row, at most once per logged-in customerId, as recorded
     * in shared prefs under audio_like_top_id.
     */
    private void showTopGuide() {
        MsLivePrefs sharedPrefs = MsApplication.getSharedPrefs();
        String top_id = sharedPrefs.getString("audio_like_top_id", "");
        // Already shown for this account, so nothing more to do.
        if (top_id.equals(MsApplication.customerId)) return;
        // Saved before the delayed show, so the guide is not offered again even if no row was laid
        // out in time.
        sharedPrefs.putString("audio_like_top_id", MsApplication.customerId);
        // Waits one second on the main thread so the RecyclerView has laid out a first child view
        // to highlight.
        addSubscribe(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Child 0 is the first row on screen, which is not always adapter item 0.
                View childAt = mRecyclerList.getChildAt(0);
                if (childAt != null) {
                    // alwaysShow(true) skips the library's own once-per-label record, so the prefs
                    // check above is the only limit.
                    NewbieGuide.with(AudioLikeListActivity.this)
                            .setLabel("guide1")
                            .alwaysShow(true)
                            .addGuidePage(GuidePage.newInstance().addHighLight(childAt).setLayoutRes(R.layout.guide_for_audio_like_top))
                            .show();
                }
            }
        }));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rejects stale positions; for example, position 5 in a 5-row list returns early.
        int size = listAdapter.getData().size();
        if (size <= position || position < 0) return;
        VoiceHateListBean.CustomerItemListBean item = listAdapter.getItem(position);
        // Opens the voice conversation with the tapped customer.
        if (item != null)
            AudioConversationActivity.start(mContext, item.customerId);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        final VoiceHateListBean.CustomerItemListBean item = listAdapter.getItem(position);
        if (item != null) {
            // Only the delete button is handled; other child ids are ignored.
            switch (view.getId()) {
                case R.id.tv_delete:
                    deleteItem(adapter, position, item);
                    break;
            }
        }
    }

    /**
     * Removes a user from this relation on the server first, then from the list and the local
     * database.
     */
    private void deleteItem(final BaseQuickAdapter adapter, final int position, final VoiceHateListBean.CustomerItemListBean item) {
        // Ignores taps while an earlier delete is still in flight.
        if (!actionPending) {
            actionPending = true;
            // The liked list uses the like-cancel call; both other types use the hate-cancel call.
            if (listType == TYPE_MY_LIKE) {
                addSubscribe(apiService.cancelLikeVoiceCustomer(item.customerId)
                        .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object s) {
                                // The position was captured at tap time; the row is removed only
                                // after the server succeeds.
                                adapter.remove(position);
                                // Also drops the stored voice chat for that customer from the
                                // local database.
                                GreenDaoManager.getInstance().removeVoiceChat(item.customerId);
                                // Shows the empty layout once the last row is gone.
                                if (adapter.getData().size() == 0)
                                    listAdapter.setEmptyView(View.inflate(AudioLikeListActivity.this.mContext, R.layout.layout_list_empty, null));
                                // Logs every stored voice chat row after the removal.
                                LogUtils2.logTagged("SkinActivity", "voiceChatListBeans = " + JSONArray.toJSONString(DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().loadAll()));
                                actionPending = false;
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                // Cleared on failure too; otherwise deletes would stay blocked for
                                // the life of the screen.
                                actionPending = false;
                            }
                        }));
            } else

            {
                // Same flow for the other types: on success, remove the row, drop the local voice
                // chat, and show the empty layout when the list is empty.
                addSubscribe(apiService.cancelHateVoiceCustomer(item.customerId)
                        .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object s) {
                                adapter.remove(position);
                                GreenDaoManager.getInstance().removeVoiceChat(item.customerId);
                                if (adapter.getData().size() == 0)
                                    listAdapter.setEmptyView(View.inflate(AudioLikeListActivity.this.mContext, R.layout.layout_list_empty, null));
                                LogUtils2.logTagged("SkinActivity", "voiceChatListBeans = " + JSONArray.toJSONString(DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().loadAll()));
                                actionPending = false;
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                actionPending = false;
                            }
                        }));

            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final VoiceHateListBean.CustomerItemListBean item = listAdapter.getItem(position);
        if (item != null) {
            commentPopup = new CommentPopup(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes as soon as the request starts; toggleTop dismisses it again
                    // when the reply arrives.
                    toggleTop(item);
                    commentPopup.dismiss();
                }
            });
            // topStatus 1 means pinned, so the popup offers unpinning; any other value offers
            // pinning.
            commentPopup.setContent(item.topStatus == 1 ? "取消置顶" : "置顶");
            // Centered on the row and shifted up by half its height: a 120 px row moves it up 60
            // px.
            commentPopup
                    .setAllowInterceptTouchEvent(true)
                    .setAllowDismissWhenTouchOutside(true)
                    .setPopupGravity(Gravity.CENTER)
                    .setOffsetY(-view.getHeight() / 2)
                    .linkTo(view);
            commentPopup.showPopupWindow(view);
        }
        return true;
    }

    private void toggleTop(final VoiceHateListBean.CustomerItemListBean item) {
        // Maps topStatus 1 to operateType 2 (unpin) and any other value to 1 (pin). An unpinned
        // row therefore sends 1 and shows the pin-success message.
        int operateType = item.topStatus == 1 ? 2 : 1;
        final String message = operateType == 1 ? "置顶成功" : "取消置顶成功";
        addSubscribe(apiService.setVoiceLikeTop(operateType, item.customerId).compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showCenteredToast(message);
                        commentPopup.dismiss();
                        // Reloads from page 1 so the row's new pin state and position come from
                        // the server.
                        loadFirstPage();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        commentPopup.dismiss();
                        // On failure the list is left as is, and the server's display message is
                        // shown.
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                    }
                }));
    }


}
