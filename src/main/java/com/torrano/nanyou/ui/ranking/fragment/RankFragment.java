/*
 * Hosts the ranking screen: a lazily loading pager of four RankIndexFragment pages under a tab
 * strip, a PK animation view and a PK notice line. initView builds the pages and tabs, picks the
 * starting page from the user's sex and calls loadPkData. That method starts two requests: the
 * challenge index feeds the animation view and an app-wide price value, and the notice board shows
 * or hides the notice and keeps it in challengeNoticeBoard for the click handler. The animation
 * view is cancelled on stop, hide and destroy, and resumed on start or show only while the
 * fragment is visible.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.ChallengeIndexBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.PkNoticeBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.ranking.PkShowAniView;
import com.torrano.nanyou.ui.ranking.activity.PkMarketActivity;
import com.torrano.nanyou.ui.setting.activity.SecrecySettingActivity;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.UIUtil;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 排行榜
 */
public class RankFragment extends SimpleFragment {

    @BindView(R.id.sw_main_top)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @BindView(R.id.rank_vp_container)
    LazyViewPager mRankVpContainer;
    @BindView(R.id.layout_rank_container)
    FrameLayout mFlRankContainer;
    @BindView(R.id.pk_view)
    PkShowAniView mPkItemView;
    @BindView(R.id.tv_pk_notice)
    TextView mTvPkNotice;

    /**
     * Pages in pager order; onPageSelected and getCurrentRankType index this list by pager
     * position, so its order must match the tabs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The hosting context cast to MainActivity in initView; null until then, and initView throws
     * ClassCastException under any other host.
     */
    public MainActivity mainActivity;

    public static final String TAG = "RankFragment";
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank;
    }

    @Override
    protected void initView() {
        mainActivity = (MainActivity) mContext;
        RankIndexFragment fragment1 = RankIndexFragment.newInstance(0);
        RankIndexFragment fragment2 = RankIndexFragment.newInstance(1);
        RankIndexFragment fragment3 = RankIndexFragment.newInstance(2);
        RankIndexFragment fragment4 = RankIndexFragment.newInstance(3);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        // White status bar with dark icons, applied only above KITKAT; onHiddenChanged runs the
        // same pair again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColorNoTranslucent(mActivity, getResources().getColor(R.color.white));
            SystemUtils.setLightStatusBar(mActivity.getWindow(), true);
        }
        titles = mainActivity.getResources().getStringArray(R.array.tabRankTitle);
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(getChildFragmentManager(), titles, fragments);
        mRankVpContainer.setAdapter(adapter);
        // Keeping as many offscreen pages as there are titles means no page is destroyed when
        // switching tabs.
        mRankVpContainer.setOffscreenPageLimit(titles.length);
        CommonNavigator commonNavigator = new CommonNavigator(mainActivity);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each tab gets a listener that jumps the pager to its captured position; the
                // normal and selected colors are the same, so the selected tab differs by bold
                // weight rather than color.
                SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[position]);
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setPadding(3);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setSelectTypeBold(true);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRankVpContainer.setCurrentItem(position);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is a fixed 10dp by 3dp bar with 3dp rounded corners, since
                // MODE_EXACTLY uses the given width; it accelerates out of the old tab and
                // decelerates into the new one.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Pager callbacks are forwarded to the indicator so the tab strip follows swipes, and
        // selecting a page also calls lazyInit on that page's fragment.
        mRankVpContainer.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                ((RankIndexFragment) fragments.get(position)).lazyInit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // customerInfo must be non-null here: sex "1" opens page 0, and any other value, including
        // a null sex, opens page 2.
        if ("1".equals(MsApplication.customerInfo.sex)) {
            mRankVpContainer.setCurrentItem(0);
        } else {
            mRankVpContainer.setCurrentItem(2);
        }
        loadPkData();
    }

    /**
     * Showing the fragment again does not rerun initView, so the status bar setup is reapplied
     * here. Hiding it stops the PK animations, and showing it again resumes them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.logTagged(TAG, "hidden = " + hidden);
        if (!hidden) {
            // show
            // 改状态栏
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setColorNoTranslucent(mActivity, getResources().getColor(R.color.white));
                SystemUtils.setLightStatusBar(mActivity.getWindow(), true);
            }
            // The permission prompt runs only for a certified customer, and the null check keeps
            // this path from failing when customerInfo is absent.
            if (MsApplication.customerInfo != null && "1"
                    .equals(MsApplication.customerInfo.certification)) {
                SystemUtils.promptNotificationPermission(mainActivity, false);
            }
            if (mPkItemView != null) {
                mPkItemView.resumeAnimations();
            }
        } else {
            // hide

            if (mPkItemView != null) {
                mPkItemView.cancelAnimations();
            }
        }
    }

    /**
     * Fires the challenge index and notice board requests side by side; neither depends on the
     * other, and each disposable is handed to addSubscribe.
     */
    private void loadPkData() {
        // The response passes through NickNameMapper.challengeIndexNicknames before onNext
        // receives it.
        Disposable disposable = apiService.getChallengeIndex().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).map(NickNameMapper.challengeIndexNicknames()).subscribeWith(new LoadingSubscriber<ChallengeIndexBean>() {
            @Override
            public void onNext(ChallengeIndexBean data) {
                handleChallengeIndex(data);
            }

            public void handleChallengeIndex(ChallengeIndexBean data) {
                if (data != null) {
                    // challengePrice is kept app-wide whenever a response arrives, even one whose
                    // list is empty.
                    MsApplication.extraInfo = data.challengePrice;
                }
                // A null or empty list leaves the animation view showing what it had before;
                // showTime1 and showTime2 are passed along unchanged.
                if (data != null && data.challengeIndexList != null && data.challengeIndexList.size() > 0) {
                    mPkItemView.setData(data.challengeIndexList, data.showTime1, data.showTime2);
                }
            }
        });
        addSubscribe(disposable);

        disposable = apiService.getChallengeNoticeBoard().compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<PkNoticeBean>() {
            @Override
            public void onNext(PkNoticeBean data) {
                handlePkNotice(data);
            }

            public void handlePkNotice(PkNoticeBean data) {
                // The notice is shown only with a non-empty message, and only then is the board
                // kept for onPkNoticeClicked; a null body, a null board or an empty message hides
                // the text instead.
                if (data != null && data.challengeNoticeBoard != null && !TextUtils.isEmpty(data.challengeNoticeBoard.message)) {
                    mTvPkNotice.setVisibility(View.VISIBLE);
                    mTvPkNotice.setText(data.challengeNoticeBoard.message);
                    challengeNoticeBoard = data.challengeNoticeBoard;
                } else {
                    mTvPkNotice.setVisibility(View.GONE);
                }
            }
        });
        addSubscribe(disposable);

    }

    /**
     * Last notice board that had a message; null makes a tap on the notice do nothing, and it is
     * nulled once the clear request delivers its result.
     */
    private PkNoticeBean.ChallengeNoticeBoardBean challengeNoticeBoard;

    @OnClick(R.id.ll_reward_hall)
    public void onViewClicked() {
        mainActivity.startActivity(new Intent(mainActivity, SecrecySettingActivity.class));
    }

    /**
     * The market icon always opens PkMarketActivity with type 0, while the notice path may open it
     * with 1 or 3.
     */
    @OnClick(R.id.ic_pk_market)
    public void onPkClicked() {
        PkMarketActivity.start(mainActivity, 0);
    }

    /**
     * Returns 0 while the pager is unbound, either before binding or after unbind nulls it, so
     * callers can use it at any point.
     */
    public int getCurrentPageIndex() {
        if (mRankVpContainer == null) return 0;
        return mRankVpContainer.getCurrentItem();
    }

    /**
     * Unlike getCurrentPageIndex this needs the pager bound, and it returns the period reported by
     * the fragment at the current page.
     */
    public int getCurrentRankType() {
        return ((RankIndexFragment) fragments.get(mRankVpContainer.getCurrentItem())).getPeriod();
    }

    @OnClick(R.id.tv_pk_notice)
    public void onPkNoticeClicked() {
        if (challengeNoticeBoard == null) {
            return;
        }
        // Status -1 returns without any request; otherwise 1 maps to type 1, 3 to type 3, and any
        // other value, for example 2, falls back to 0, the same type the market icon uses.
        if (challengeNoticeBoard.challengeStatus == -1) {
            return;
        }
        int pkType = 0;
        switch (challengeNoticeBoard.challengeStatus) {
            case 1:
                pkType = 1;
                break;
            case 3:
                pkType = 3;
                break;
        }
        // A final copy is needed because the subscriber below captures the type.
        final int finalPkType = pkType;
        // The market opens only after the clear request delivers a result; if it fails, onNext
        // never runs, so the board is kept and the notice stays tappable.
        Disposable disposable = apiService.clearChallengeNoticeBoard().compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
            @Override
            public void onNext(HttpResponse<Object> data) {
                handleResult(data);
            }

            public void handleResult(HttpResponse<Object> data) {
                PkMarketActivity.start(mainActivity, finalPkType);
                // Hiding the notice and nulling the board turn a repeat tap into a no-op.
                mTvPkNotice.setVisibility(View.GONE);
                challengeNoticeBoard = null;
            }
        });
        addSubscribe(disposable);
    }

    /**
     * mPkItemView can already be null here once the bindings are cleared, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPkItemView != null) {
            mPkItemView.cancelAnimations();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Animations cancelled in onStop go on again when the fragment is started and shown.
        if (mPkItemView != null && !isHidden()) {
            mPkItemView.resumeAnimations();
        }
    }

    @Override
    public void onStop() {
        // Cancelled on every stop regardless of hidden state, which onStart's resume pairs with.
        super.onStop();
        if (mPkItemView != null) {
            mPkItemView.cancelAnimations();
        }
    }
}
