/*
 * Lets the user choose one wish gift from a two-column grid and shows the day's wish ranking.
 * initView loads both the gift list and the ranking. Pull to refresh reloads only the list, and so
 * does every successful set or cancel. The list loader moves the server's current choice to index
 * 0 and stores its id in the adapter, and onItemChildClick checks both to choose between
 * cancelWish and submitWish. After a non-empty list arrives, showGuide may show a guide on the
 * first cell, and a click on it also submits that cell's wish. A successful set is posted on
 * RxBus, and it closes the screen when the isFromLive extra was true.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.module.bean.WishListBean;
import com.torrano.nanyou.module.bean.WishRankBean;
import com.torrano.nanyou.module.event.WishSetEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.WishSettingAdapter;
import com.torrano.nanyou.util.ResponseMapper;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WishListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Backed by the list created in initView; loadWishList swaps in new data and the selected wish
     * id.
     */
    private WishSettingAdapter wishAdapter;
    /**
     * Set only when showGuide shows the guide; the highlight's click listener removes the guide
     * through it.
     */
    private Controller guideHelper;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.loading_view)
    LoadingStatusLayout mLoadingView;
    @BindView(R.id.iv_rank_1)
    ImageView mIvRank1;
    @BindView(R.id.iv_rank_2)
    ImageView mIvRank2;
    @BindView(R.id.iv_rank_3)
    ImageView mIvRank3;
    @BindView(R.id.ll_wish_rank)
    LinearLayout mLlWishRank;
    @BindView(R.id.iv_rank_return)
    ImageView mIvRankReturn;
    @BindView(R.id.tv_my_rank)
    TextView mTvMyRank;
    @BindView(R.id.tv_look_all_rank)
    TextView mTvLookAllRank;
    @BindView(R.id.layout_rank)
    LinearLayout mLayoutRank;
    /**
     * From the isFromLive extra, false when absent; when true, a successful submitWish finishes
     * the screen.
     */
    private boolean fromLive;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.tx_live_wish));

        Intent intent = getIntent();
        if (intent != null) {
            fromLive = intent.getBooleanExtra("isFromLive", false);
        }


        ArrayList<WishGiftBean> list = new ArrayList<>();
        // Starts empty; the grid fills once loadWishList gets a non-empty answer.
        wishAdapter = new WishSettingAdapter(list);

        mRcvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRcvList.setAdapter(wishAdapter);

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mLoadingView.setSuccess();

        // Footer below the gifts; tapping it opens FeedbackActivity.
        View view = View.inflate(mContext, R.layout.item_wish_footer, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        wishAdapter.addFooterView(view);

        loadWishList();
        wishAdapter.setOnItemChildClickListener(this);
        // The ranking is fetched only here; onRefresh reloads the gift list alone.
        loadRank();
    }

    private void loadWishList() {
        addSubscribe(accountService.getWishList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        HttpResponse<WishListBean> response = (HttpResponse<WishListBean>) t;
                        // The spinner stops on every answer, including a non-zero code or an empty
                        // list.
                        mSwLayout.setRefreshing(false);
                        if (response.getCode() == 0) {
                            // An absent or empty gift list leaves the grid showing what it had
                            // before and skips the guide.
                            if (response.getData() == null || response.getData().wishGiftList == null || response.getData().wishGiftList.size() <= 0) {

                            } else {
                                List<WishGiftBean> wishGiftList = response.getData().wishGiftList;

                                // Id of the gift currently wished for; may be empty when none is
                                // chosen.
                                String myWishGiftId = response.getData().myWishGiftId;

                                WishGiftBean selected = null;


                                // move the currently chosen wish to the front of the list
                                if (!TextUtils.isEmpty(myWishGiftId)) {
                                    // Every gift with a matching id is removed, and selected keeps
                                    // the last one found, which goes back in at index 0. Example:
                                    // [A, B, C] with C chosen becomes [C, A, B].
                                    Iterator<WishGiftBean> iterator = wishGiftList.iterator();
                                    while (iterator.hasNext()) {
                                        WishGiftBean gift = iterator.next();
                                        if (myWishGiftId.equals(gift.wishGiftId)) {
                                            iterator.remove();
                                            selected = gift;
                                        }
                                    }
                                    if (selected != null) {
                                        wishGiftList.add(0, selected);
                                    }
                                }

                                // The id is stored even when no gift matched it, and
                                // onItemChildClick compares against this stored value.
                                wishAdapter.setSelectedWishId(myWishGiftId);
                                wishAdapter.setNewData(wishGiftList);

                                // Runs after every non-empty load; the guide's label and show
                                // count decide whether it actually appears.
                                showGuide();
                            }
                        } else {
                            // A non-zero code shows the server message and leaves the grid
                            // unchanged.
                            ToastUtils.showShortToast(response.getMessage());

                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.iv_rank_return, R.id.layout_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rank_return:
                // Toggles the rank panel between visible and gone.
                mLayoutRank.setVisibility(mLayoutRank.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.layout_rank:
                startActivity(new Intent(mContext, WishRankActivity.class));
                break;

            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadWishList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter, so the position matches the tapped grid cell.
        WishGiftBean item = wishAdapter.getItem(position);
        String selectedId = wishAdapter.getSelectedWishId();
        // tapping the chosen wish (always first) cancels it, any other one sets it
        if (position == 0 && item.wishGiftId.equals(selectedId)) {
            cancelWish();
        } else {
            submitWish(item.wishGiftId);
        }
    }

    private void submitWish(String wishGiftId) {
        addSubscribe(accountService.setWish(wishGiftId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        HttpResponse<Object> response = (HttpResponse<Object>) t;
                        // Only code 0 counts as success; the reload then moves the new choice to
                        // the front, so a second tap on it cancels.
                        if (response.getCode() == 0) {
                            onRefresh();
                            // Lets other RxBus subscribers learn that the wish changed.
                            RxBus.getInstance().post(new WishSetEvent());

                            ToastUtils.showShortToast(R.string.tx_you_live_wish_tips);
                            // When the isFromLive extra was true, the screen closes right after
                            // the tip.
                            if (fromLive) {
                                finish();
                            }
                        } else {
                            ToastUtils.showShortToast(response.getMessage());

                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);

                    }
                }));
    }

    private void cancelWish() {
        // Cancels the current wish without sending an id. On code 0 the list reloads and a
        // cancelled toast appears; any other code shows the server message.
        addSubscribe(accountService.cancelWish()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        HttpResponse<Object> response = (HttpResponse<Object>) t;
                        if (response.getCode() == 0) {
                            onRefresh();

                            ToastUtils.showShortToast("取消成功");
                        } else {
                            ToastUtils.showShortToast(response.getMessage());

                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }
                }));
    }


    private void loadRank() {

        // The day ranking passes through ResponseMapper.transformResponse before reaching the main
        // thread; failures get only the default LoadingSubscriber handling.
        addSubscribe(accountService.getWishRankDay()
                .map(ResponseMapper.transformResponse())
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        HttpResponse<WishRankBean> response = (HttpResponse<WishRankBean>) t;

                        showRank(response);
                    }


                }));
    }

    private void showRank(HttpResponse<WishRankBean> response) {
        if (response.getCode() == 0) {
            WishRankBean data = response.getData();
            // An empty myRanking is shown as rank 0 in the tx_rank_in text.
            if (!TextUtils.isEmpty(data.myRanking)) {
                mTvMyRank.setText(String.format(getString(R.string.tx_rank_in), data.myRanking));
            } else {
                mTvMyRank.setText(String.format(getString(R.string.tx_rank_in), "0"));

            }

            List<WishRankBean.WishRankListBean> wishRankingList = data.wishRankingList;
            // Without a ranking list, only the user's own rank text is updated.
            if (wishRankingList == null) {
                return;
            }
            try {
                // Fills as many of the three avatar slots as there are entries: three or more fill
                // all three, two fill the first two, one fills only the first. Entries past the
                // third are ignored.
                if (wishRankingList != null && wishRankingList.size() > 2) {
                    GlideImageLoader.loadImageWithCrossFade((Context) mContext, wishRankingList.get(0).customerCommonViewDto.photo, mIvRank1);
                    GlideImageLoader.loadImageWithCrossFade((Context) mContext, wishRankingList.get(1).customerCommonViewDto.photo, mIvRank2);
                    GlideImageLoader.loadImageWithCrossFade((Context) mContext, wishRankingList.get(2).customerCommonViewDto.photo, mIvRank3);

                } else if (wishRankingList.size() > 1) {

                    GlideImageLoader.loadImageWithCrossFade((Context) mContext, wishRankingList.get(0).customerCommonViewDto.photo, mIvRank1);
                    GlideImageLoader.loadImageWithCrossFade((Context) mContext, wishRankingList.get(1).customerCommonViewDto.photo, mIvRank2);
                } else if (wishRankingList.size() > 0) {
                    GlideImageLoader.loadImageWithCrossFade((Context) mContext, wishRankingList.get(0).customerCommonViewDto.photo, mIvRank1);
                }
            } catch (Exception e) {
                // Any exception while loading the avatars is printed and not passed on; slots
                // already loaded stay as they are.
                e.printStackTrace();
            }
        }
    }

    private void showGuide() {
        // Only when the grid holds gifts; a one-second timer then builds the guide on the main
        // thread.
        if (wishAdapter.getData().size() > 0) {
            // The delay gives the grid time to lay out its cells after setNewData, since the guide
            // targets the first child view.
            addSubscribe(Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            HighlightOptions option = new HighlightOptions.Builder()
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // guideHelper is already assigned when this click can
                                            // happen, because the highlight exists only after
                                            // show() returns into that field.
                                            guideHelper.remove();

                                            // getDynamicPrepare must succeed before the guide
                                            // submits the wish of the first grid item; its result
                                            // is not read.
                                            addSubscribe(accountService.getDynamicPrepare().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                                                    .subscribeWith(new LoadingSubscriber() {
                                                        @Override
                                                        public void onNext(Object o) {
                                                            WishGiftBean item = wishAdapter.getItem(0);
                                                            submitWish(item.wishGiftId);
                                                        }
                                                    }));


                                        }
                                    }).build();
                            // First attached child of the grid; if it or its tv_set_wish is
                            // missing, no guide is shown.
                            View view = mRcvList.getChildAt(0);
                            View targetView = null;
                            if (view != null) {
                                targetView = view.findViewById(R.id.tv_set_wish);
                            }

                            // Highlights tv_set_wish with the guide_for_wish_1 layout below it,
                            // plus a rounded rectangle whose click runs option's listener. The
                            // wishGuide label with a show count of 1 limits how often it appears.
                            if (targetView != null)
                                guideHelper = NewbieGuide.with(WishListActivity.this)
                                        .setLabel("wishGuide")
                                        .setShowCounts(1)
                                        .addGuidePage(GuidePage.newInstance()
                                                .addHighLight(targetView, new RelativeGuide(R.layout.guide_for_wish_1, Gravity.BOTTOM))
                                                .addHighLightWithOptions(targetView, HighLight.Shape.ROUND_RECTANGLE, 15, 2, option))
                                        .show();
                        }
                    }));
        }

    }


}
