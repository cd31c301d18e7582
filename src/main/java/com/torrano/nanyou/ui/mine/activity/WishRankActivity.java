/*
 * Shows a wish ranking for a day, week or month period: the first three entries fill the podium
 * views at the top and the rest go into a RecyclerView below. A radio group sets rankType and
 * triggers a load. Each load calls the matching accountService endpoint, maps nicknames, and
 * passes the reply to handleResponse only if rankType still matches, so a late reply from an
 * earlier tab cannot overwrite the current one. handleResponse splits the list, then the podium
 * views and the adapter redraw. Pull-to-refresh is enabled only while the app bar is fully
 * expanded and the list is at its top.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.WishRankBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.adapter.WishRankAdapter;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;
import com.google.android.material.appbar.AppBarLayout;


import java.util.ArrayList;
import java.util.List;

/**
 * 心愿榜
 */

public class WishRankActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, AppBarLayout.OnOffsetChangedListener {


    @BindView(R.id.iv_top1)
    ImageView mIvTop1;
    @BindView(R.id.iv_top2)
    ImageView mIvTop2;
    @BindView(R.id.iv_top3)
    ImageView mIvTop3;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.load_view)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.rank_rg)
    RadioGroup mRankRg;
    @BindView(R.id.rank_my_rank)
    TextView mTvMyRank;
    @BindView(R.id.tv_my_wish)
    TextView mTvMyWishNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_top1_name)
    TextView mTvTop1Name;
    @BindView(R.id.tv_top2_name)
    TextView mTvTop2Name;
    @BindView(R.id.tv_top3_name)
    TextView mTvTop3Name;

    /**
     * Built on restRankList itself, so handleResponse fills that same list in place and calls
     * notifyDataSetChanged; replacing the list object would leave the adapter showing the old one.
     */
    private WishRankAdapter adapter;

    /**
     * Ranking entries from the fourth onward; item positions in the adapter index into this list.
     */
    private List<WishRankBean.WishRankListBean> restRankList;

    private LinearLayoutManager layoutManager;


    /**
     * Holds at most three entries, the podium; indexes 0 to 2 map to the first, second and third
     * top views.
     */
    List<WishRankBean.WishRankListBean> topRankList;


    /**
     * Last app bar offset: 0 when fully expanded and negative as it collapses.
     */
    private int verticalOffset;
    /**
     * First visible adapter position; -1 when the list is empty, which still counts as being at
     * the top.
     */
    private int firstVisiblePosition;

    //    0.日榜1．周榜2．月榜
    final int dayType = 0;
    final int weekType = 1;
    final int monthType = 2;

    /**
     * The selected period, one of the three type constants; it starts at dayType to match the
     * initial loadDayRank call.
     */
    int rankType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_rank_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("心愿榜");
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));

        mAppbar.addOnOffsetChangedListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // Both lists are created before the adapter and the first load, which use them.
        restRankList = new ArrayList<>();
        topRankList = new ArrayList<>();
        adapter = new WishRankAdapter(restRankList);
        layoutManager = new LinearLayoutManager(this);
        mRcvList.setLayoutManager(layoutManager);
        mRcvList.setAdapter(adapter);
        // Re-evaluates the swipe rule on each scroll, since scrolling changes firstVisiblePosition
        // while the offset listener only sees app bar movement.
        mRcvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Refresh is allowed only when the app bar is fully expanded and no list item
                    // is scrolled off the top; for example, offset 0 with position 2 disables it.
                    if (verticalOffset >= 0 && firstVisiblePosition <= 0) {
                        mSwipeLayout.setEnabled(true);
                    } else {
                        mSwipeLayout.setEnabled(false);
                    }
                } else {
                    if (verticalOffset >= 0) {
                        mSwipeLayout.setEnabled(true);
                    } else {
                        mSwipeLayout.setEnabled(false);
                    }

                }
            }
        });

        // The initial load matches rankType's starting value of dayType.
        loadDayRank();

        mRankRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An unknown id leaves rankType as it was, so the current period is simply
                // reloaded.
                switch (i) {
                    case R.id.rank_rb_day:
                        rankType = dayType;
                        break;
                    case R.id.rank_rb_week:
                        rankType = weekType;
                        break;
                    case R.id.rank_rb_month:
                        rankType = monthType;
                        break;
                }
                // rankType is set before the load, so the new request's reply passes its type
                // check.
                refreshCurrentRank();
            }
        });
        adapter.setOnItemClickListener(this);
    }

    /**
     * Dispatches to the loader for rankType; a value outside the three constants loads nothing.
     */
    private void refreshCurrentRank() {
        switch (rankType) {
            case dayType:
                loadDayRank();
                break;
            case weekType:
                loadWeekRank();
                break;
            case monthType:
                loadMonthRank();
                break;
        }
    }


    @OnClick({R.id.iv_return, R.id.layout_top1, R.id.layout_top2, R.id.layout_top3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_top1:
                if (topRankList.size() > 0) {
                    CustomerInfoActivity.start(mActivity, topRankList.get(0).customerCommonViewDto.customerId, false);
                }
                break;
            case R.id.layout_top2:
                // Each podium slot opens only if that many entries exist; topRankList never
                // exceeds three, so the size == 3 test below behaves like size > 2.
                if (topRankList.size() > 1) {
                    CustomerInfoActivity.start(mActivity, topRankList.get(1).customerCommonViewDto.customerId, false);
                }
                break;
            case R.id.layout_top3:
                if (topRankList.size() == 3) {
                    CustomerInfoActivity.start(mActivity, topRankList.get(2).customerCommonViewDto.customerId, false);
                }
                break;
            case R.id.iv_return:
                finish();
                break;
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Stores the offset for the scroll listener and applies the same enable rule as
        // onScrolled, so whichever event happens last decides.
        this.verticalOffset = i;
        if (layoutManager != null) {
            if (this.verticalOffset >= 0 && firstVisiblePosition <= 0) {
                mSwipeLayout.setEnabled(true);
            } else {
                mSwipeLayout.setEnabled(false);
            }
        } else {
            if (this.verticalOffset >= 0) {
                mSwipeLayout.setEnabled(true);
            } else {
                mSwipeLayout.setEnabled(false);
            }

        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whichever period is selected.
        refreshCurrentRank();
    }

    private void loadDayRank() {
        // The spinner is shown immediately; handleResponse or onError turns it off.
        mSwipeLayout.setRefreshing(true);
        addSubscribe(accountService.getWishRankDay()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .map(NickNameMapper.wishRankNicknames())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Object from the subscriber is cast to HttpResponse and handed to
                        // the typed onResponse.
                        onResponse((HttpResponse) o);
                    }

                    public void onResponse(HttpResponse<WishRankBean> response) {
                        // Drops a reply whose period is no longer selected, for example a day
                        // reply that arrives after switching to week; stopping the spinner is then
                        // left to the newer request.
                        if (rankType != dayType) {
                            return;
                        }
                        handleResponse(response);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure only the spinner is stopped; the lists and podium keep their
                        // previous content.
                        super.onError(e);
                        mSwipeLayout.setRefreshing(false);
                    }

                })
        );

    }

    private void loadWeekRank() {

        mSwipeLayout.setRefreshing(true);
        addSubscribe(accountService.getWishRankWeek()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .map(NickNameMapper.wishRankNicknames())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onResponse((HttpResponse) o);
                    }

                    public void onResponse(HttpResponse<WishRankBean> response) {
                        // Same stale-reply guard as the day loader, keyed to weekType.
                        if (rankType != weekType) {
                            return;
                        }
                        handleResponse(response);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwipeLayout.setRefreshing(false);
                    }
                })
        );
    }

    private void loadMonthRank() {
        mSwipeLayout.setRefreshing(true);
        addSubscribe(accountService.getWishRankMonth()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .map(NickNameMapper.wishRankNicknames())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onResponse((HttpResponse) o);
                    }

                    public void onResponse(HttpResponse<WishRankBean> response) {
                        // Same stale-reply guard, keyed to monthType.
                        if (rankType != monthType) {
                            return;
                        }
                        handleResponse(response);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mSwipeLayout.setRefreshing(false);
                    }
                })
        );
    }

    private void handleResponse(HttpResponse<WishRankBean> response) {
        // The spinner is stopped first, so it ends whatever the response code is.
        mSwipeLayout.setRefreshing(false);
        // Both lists are cleared before the code check, so a non-zero code shows empty views plus
        // a toast with the server message.
        topRankList.clear();
        restRankList.clear();
        if (response.getCode() == 0) {
            WishRankBean data = response.getData();
            // The rank text is used only for a non-empty value other than "0"; both "0" and empty
            // show the not-ranked text.
            if (!"0".equals(data.myRanking) && !TextUtils.isEmpty(data.myRanking)) {
                mTvMyRank.setText(String.format(getString(R.string.tx_rank_x), data.myRanking));
            } else {
                mTvMyRank.setText("未上榜");
            }
            // The wish count is updated only when myRanking is non-empty, so otherwise it keeps
            // the previous period's value.
            if (!TextUtils.isEmpty(data.myRanking)) {
                mTvMyWishNum.setText(data.myWishAchieveNumber + " 次");
            }

            List<WishRankBean.WishRankListBean> wishRankingList = data.wishRankingList;
            if (wishRankingList != null && wishRankingList.size() > 0) {
                // With up to three entries, all go to the podium. With four or more, indexes 0 to
                // 2 go to the podium and the rest go to the list; for example, 5 entries give
                // podium 0, 1, 2 and list 3, 4.
                if (wishRankingList.size() < 4) {
                    topRankList.addAll(wishRankingList);
                } else {
                    //取前三名数据
                    for (int i = 0; i < wishRankingList.size(); i++) {
                        if (i < 3) {
                            topRankList.add(wishRankingList.get(i));
                        } else {
                            //剩下展示出来的列表
                            restRankList.add(wishRankingList.get(i));
                        }
                    }
                }
                mLoadingStatusLayout.setSuccess();
            } else {
                // A null or empty ranking shows the no-records state.
                mLoadingStatusLayout.setLoadingFailed("无记录...");
            }
        } else {
            ToastUtils.showShortToast(response.getMessage());
        }
        // Runs after every reply that passes the type check, including failures, so the podium
        // matches the just-cleared or refilled topRankList.
        resetTopViews();
        adapter.notifyDataSetChanged();
    }

    private void resetTopViews() {
        // Every slot is first reset to the placeholder image, an empty name and the default
        // colour, so slots beyond topRankList's size stay blank after a shorter list.
        mIvTop1.setImageResource(R.drawable.ic_girl);
        mIvTop2.setImageResource(R.drawable.ic_girl);
        mIvTop3.setImageResource(R.drawable.ic_girl);
        mTvTop1Name.setText("");
        mTvTop2Name.setText("");
        mTvTop3Name.setText("");
        applyVipStyle(null, mTvTop1Name, R.color.rank_top1_tv);
        applyVipStyle(null, mTvTop2Name, R.color.rank_top2_tv);
        applyVipStyle(null, mTvTop3Name, R.color.rank_top3_tv);
        // Fills one, two or three slots by size. The catch swallows failures such as a null
        // customerCommonViewDto, which leaves the slots not yet filled in their reset state.
        try {
            if (topRankList.size() == 1) {
                WishRankBean.CustomerInfoEntity customerInfoOne = topRankList.get(0).customerCommonViewDto;
                mTvTop1Name.setText(customerInfoOne.nickName);
                GlideImageLoader.loadCircleImage((Context) mActivity, customerInfoOne.photo, mIvTop1);
                applyVipStyle(customerInfoOne, mTvTop1Name, R.color.rank_top1_tv);
            } else if (topRankList.size() == 2) {
                WishRankBean.CustomerInfoEntity customerInfoOne = topRankList.get(0).customerCommonViewDto;
                WishRankBean.CustomerInfoEntity customerInfoTwo = topRankList.get(1).customerCommonViewDto;
                mTvTop1Name.setText(customerInfoOne.nickName);
                mTvTop2Name.setText(customerInfoTwo.nickName);
                applyVipStyle(customerInfoOne, mTvTop1Name, R.color.rank_top1_tv);
                applyVipStyle(customerInfoTwo, mTvTop2Name, R.color.rank_top2_tv);
                GlideImageLoader.loadCircleImage((Context) mActivity, customerInfoOne.photo, mIvTop1);
                GlideImageLoader.loadCircleImage((Context) mActivity, customerInfoTwo.photo, mIvTop2);
            } else if (topRankList.size() == 3) {
                WishRankBean.CustomerInfoEntity customerInfoOne = topRankList.get(0).customerCommonViewDto;
                WishRankBean.CustomerInfoEntity customerInfoTwo = topRankList.get(1).customerCommonViewDto;
                WishRankBean.CustomerInfoEntity customerInfoThree = topRankList.get(2).customerCommonViewDto;
                applyVipStyle(customerInfoOne, mTvTop1Name, R.color.rank_top1_tv);
                applyVipStyle(customerInfoTwo, mTvTop2Name, R.color.rank_top2_tv);
                applyVipStyle(customerInfoThree, mTvTop3Name, R.color.rank_top3_tv);
                mTvTop1Name.setText(customerInfoOne.nickName);
                mTvTop2Name.setText(customerInfoTwo.nickName);
                mTvTop3Name.setText(customerInfoThree.nickName);
                GlideImageLoader.loadCircleImage((Context) mActivity, customerInfoOne.photo, mIvTop1);
                GlideImageLoader.loadCircleImage((Context) mActivity, customerInfoTwo.photo, mIvTop2);
                GlideImageLoader.loadCircleImage((Context) mActivity, customerInfoThree.photo, mIvTop3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void applyVipStyle(WishRankBean.CustomerInfoEntity customerInfo, TextView name, int textId) {
        // Only vipStatus "1" counts as VIP; a null customerInfo, as in the reset calls, falls
        // through to the plain colour textId.
        if (customerInfo != null && "1".equals(customerInfo.vipStatus)) {
            //vip用户
            VipUtils.showVipIcon(mActivity, name, customerInfo.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mActivity, name, textId);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // position indexes restRankList because the adapter was built on it, so position 0 is
            // the fourth-ranked entry; failures are caught and only printed.
            CustomerInfoActivity.start(mActivity, restRankList.get(position).customerCommonViewDto.customerId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
