/*
 * Shows the note exchange history as two swipeable tabs, a coin-exchange list and a
 * product-exchange list, each held by its own fragment. initView builds both fragments and hands
 * them, with the titles from R.array.note_title, to a RecommendPagerAdapter. It then sets up a
 * MagicIndicator tab strip whose titles and sliding line follow the pager. Page changes are
 * forwarded to the indicator and trigger lazyLoad on the fragment just shown. currentPosition
 * records the selected tab so getCount2 can report the coin fragment's current page.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.mine.fragment.NoteExchangeCoinFragment;
import com.torrano.nanyou.ui.mine.fragment.NoteExchangeProductFragment;
import com.torrano.nanyou.ui.order.adapter.ItemCountProvider;
import com.torrano.nanyou.util.DebugLog;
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

import java.util.ArrayList;
import java.util.List;

public class NoteExchangeHistoryActivity extends SimpleActivity implements ItemCountProvider {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_note;
    }

    @BindView(R.id.trend_viewpager)
    LazyViewPager mTrendViewpager;
    @BindView(R.id.sw_main_top)
    MagicIndicator mMagicIndicator;
    /**
     * Order matters: index 0 is the coin fragment and index 1 the product fragment, matching the
     * switch in onPageSelected and getCount2's check for tab 0.
     */
    List<Fragment> fragments = new ArrayList<>();
    private NoteExchangeCoinFragment coinFragment;
    private NoteExchangeProductFragment productFragment;
    private String[] titles;
    /**
     * Index of the tab last reported by onPageSelected; it starts at 0, the coin tab, and is only
     * read by getCount2.
     */
    private int currentPosition;

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        coinFragment = new NoteExchangeCoinFragment();
        productFragment = new NoteExchangeProductFragment();
        fragments.add(coinFragment);
        fragments.add(productFragment);
        titles = mContext.getResources().getStringArray(R.array.note_title);
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mTrendViewpager.setAdapter(adapter);
        // The limit equals the tab count, so every page's fragment stays alive off screen and none
        // is torn down when the user switches tabs.
        mTrendViewpager.setOffscreenPageLimit(titles.length);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // The navigator asks this adapter for one title view per entry in titles and for a single
        // indicator shared by all tabs.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(3);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectTypeBold(true);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));

                // Tapping a title moves the pager, which in turn fires onPageSelected below and so
                // updates the indicator and lazy-loads that tab.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTrendViewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10dp width set below instead of
                // matching the title width; the accelerating start and decelerating end make the
                // line stretch and then catch up as it slides between tabs.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The pager is not linked to the indicator any other way, so each callback here must be
        // forwarded or the tab strip would stop tracking swipes and selection.
        mTrendViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                currentPosition = position;
                DebugLog.logTagged("SkinActivity", "position = " + position);
                // Only positions 0 and 1 have fragments; any other position just updates the
                // indicator and currentPosition.
                switch (position) {
                    case 0:
                        coinFragment.lazyLoad();
                        break;
                    case 1:
                        productFragment.lazyLoad();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Reports the coin fragment's current page while the coin tab (position 0) is selected, and -1
     * for any other tab.
     */
    @Override
    public int getCount2() {
        if (currentPosition == 0) {
            return coinFragment.getCurrentPage();
        } else {
            return -1;
        }
    }
}
