/*
 * Shows the promotion purchase history as swipeable tabs, with one PromoteHistoryFragment per
 * entry of TYPE_TITLES and a MagicIndicator tab strip kept in step with the LazyViewPager.
 * initData reads an optional "index" extra and builds the pager and indicator, then after a 500 ms
 * delay jumps to the chosen tab. Fragments are created lazily and kept in fragmentCache, which the
 * pager adapter, the page-change listener and onResume all read, so each position maps to one
 * fragment instance. Selecting a page tells its fragment to load, and returning to the activity
 * refreshes the visible page's list.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.mine.fragment.PromoteHistoryFragment;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.FragmentContainerHelper;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.UIUtil;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DynamicPromotionHistoryActivity extends SimpleActivity {
    public static final String TYPE_ALL = "";
    public static final String TYPE_DYNAMIC = "1";
    public static final String TYPE_PEOPLE = "2";
    /**
     * TYPE_VALUES and TYPE_TITLES are parallel arrays: the tab at position i shows TYPE_TITLES[i],
     * and an "index" extra equal to TYPE_VALUES[i] opens that tab, so both must keep the same
     * order.
     */
    public static String[] TYPE_VALUES = {TYPE_ALL, TYPE_DYNAMIC, TYPE_PEOPLE};
    public static String[] TYPE_TITLES = {"全部", "同城动态", "同城的人"};

    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;

    @BindView(R.id.comment_tab)
    MagicIndicator mCommentTab;
    @BindView(R.id.order_viewpager)
    LazyViewPager mOrderViewpager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Drives both the pager adapter count and the navigator count, so the pager and the tab strip
     * always have the same number of pages.
     */
    private ArrayList<String> tabTitles;
    /**
     * Stays 0 when no usable "index" extra arrives, as with start(), which passes none.
     */
    private int initialIndex;
    /**
     * Keyed by pager position and filled only through getFragment, so an entry is null until the
     * adapter or a page selection has asked for that position.
     */
    public SparseArray<SimpleFragment> fragmentCache = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_pro_history;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_buy_ad_history);

        tabTitles = new ArrayList<>();
        String index = getIntent().getStringExtra("index");
        tabTitles = new ArrayList<>(Arrays.asList(TYPE_TITLES));
        if (!TextUtils.isEmpty(index)) {
            // parseInt only filters out non-numeric extras. Its NumberFormatException is printed
            // and leaves initialIndex at 0. Otherwise the stored value is the extra's position in
            // TYPE_VALUES: "2" gives 2, and a number not listed there gives -1.
            try {
                initialIndex = Integer.parseInt(index);
                initialIndex = Arrays.asList(TYPE_VALUES).indexOf(index);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Must run before the delayed page switch so the adapter is attached when setCurrentItem
        // is called.
        initIndicator();
        // The emitted value is ignored, so just plus delay works as a 500 ms timer. It is timed on
        // the io scheduler and delivered on the main thread because it touches the pager, and the
        // subscription is handed to addDisposable.
        addDisposable(Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        setInitialPage(integer);
                    }

                    public void setInitialPage(Integer integer) throws Exception {
                        mOrderViewpager.setCurrentItem(initialIndex);
                    }
                }));


    }

    /**
     * Returns the pager's selected position, which is also the key of the visible fragment in
     * fragmentCache.
     */
    public int getCurrentPage() {
        return mOrderViewpager.getCurrentItem();
    }

    private void initIndicator() {
        // An offscreen limit equal to the tab count keeps every page's fragment alive once
        // created, so switching tabs does not destroy them.
        mOrderViewpager.setOffscreenPageLimit(tabTitles.size());
        HistoryPagerAdapter adapter = new HistoryPagerAdapter(getSupportFragmentManager());
        mOrderViewpager.setAdapter(adapter);

        //MagicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Supplies the title views and the indicator. Its count reads the same tabTitles as the
        // pager adapter.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_red));
                simplePagerTitleView.setText(tabTitles.get(i));
                simplePagerTitleView.setTextSize(14);
                // Clicking a title only moves the pager. The indicator then follows through the
                // page-change listener below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderViewpager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line the fixed 30 dp width set below instead of spanning
                // the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(AndroidUtils.dpToPx(2));
                indicator.setColors(getResources().getColor(R.color.main_red));
                return indicator;
            }
        });
        mCommentTab.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles. The ColorDrawable has no color set and acts as an 8
        // dp spacer through its overridden intrinsic width.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 8);
            }
        });

        // When handlePageSelected is called, the helper animates the indicator to the new position
        // with an overshooting 300 ms transition.
        final FragmentContainerHelper helper = new FragmentContainerHelper(mCommentTab);
        helper.setInterpolator(new OvershootInterpolator(2.0f));
        helper.setDuration(300);

        // On each selection the strip is moved, and the selected fragment is fetched from the
        // cache or created, then told to initialise and load. The cast holds because getFragment
        // only ever stores PromoteHistoryFragment instances.
        mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                helper.handlePageSelected(position);
                PromoteHistoryFragment history = (PromoteHistoryFragment) getFragment(position);
                history.initAndLoad();
            }
        });
    }

    /**
     * Returns the cached fragment for the position, or creates one with newInstance(position) and
     * stores it. The fragment receives the tab position, not the TYPE_VALUES string. Because the
     * adapter and the listener both go through here, they share the same instance.
     */
    private SimpleFragment getFragment(int position) {
        SimpleFragment simpleFragment = fragmentCache.get(position);
        if (simpleFragment != null) {
            return simpleFragment;
        }
        simpleFragment = PromoteHistoryFragment.newInstance(position);
        fragmentCache.put(position, simpleFragment);
        return simpleFragment;
    }


    /**
     * FragmentPagerAdapter calls getItem when its FragmentManager holds no fragment for a
     * position. Delegating to the activity's getFragment makes that fragment the same instance as
     * the one in fragmentCache.
     */
    class HistoryPagerAdapter extends FragmentPagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SimpleFragment getFragment(int position) {
            return DynamicPromotionHistoryActivity.this.getFragment(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }
    }

    /**
     * Starts the activity without an "index" extra, so it opens on the first tab.
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, DynamicPromotionHistoryActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTopAudioView is bound from the layout and null-checked here. initView re-initialises it
        // on every resume.
        if (mTopAudioView != null) {
            Log.d("SkinActivity", "onResume: ");
            mTopAudioView.initView();
        }
        // Only a fragment already in the cache is refreshed; if the current page has not been
        // created yet, nothing happens.
        PromoteHistoryFragment fragment = (PromoteHistoryFragment) fragmentCache.get(mOrderViewpager.getCurrentItem());
        if (fragment != null)
            fragment.refreshAdapter();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
