/*
 * Builds a tab strip over a LazyViewPager with one page per entry in tabTitles; each page is an
 * OrderTapeFragment created with its position. Page fragments are kept in fragmentCache, keyed by
 * position. getOrCreateFragment fills the cache on demand, and the adapter's instantiateItem
 * overwrites each entry with the instance the FragmentManager actually attached. Selecting a page
 * animates the indicator through FragmentContainerHelper and calls loadData on that page. lazyLoad
 * runs initView only while pendingLoad is true, and initView clears the flag at its end.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.order.fragment.OrderTapeFragment;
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

import java.util.ArrayList;
import java.util.Arrays;

public class NoteExchangeCoinFragment extends SimpleFragment {

    @BindView(R.id.comment_tab)
    MagicIndicator mCommentTab;
    @BindView(R.id.order_viewpager)
    LazyViewPager mOrderViewpager;

    /**
     * Copy of tabTitles. Its size sets the page count, the tab count and the off-screen page
     * limit.
     */
    private ArrayList<String> tabTitleList;

    public static Integer[] pageIndexes = {0, 1, 2, 3, 4};
    public static String[] tabTitles = {"全部", "私信", "群发", "柚币兑换", "系统赠送",};
    /**
     * True until initView has run once. lazyLoad checks it so that the pager and tabs are not
     * built twice.
     */
    private boolean pendingLoad = true;
    /**
     * Page fragments keyed by position. It is shared by getOrCreateFragment, the adapter's getItem
     * and instantiateItem, and the page-change listener.
     */
    public SparseArray<SimpleFragment> fragmentCache = new SparseArray<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_exchange_coin;
    }

    @Override
    public void initView() {
        tabTitleList = new ArrayList<>(Arrays.asList(tabTitles));

        // The limit is the tab count, which is five with the current titles.
        mOrderViewpager.setOffscreenPageLimit(tabTitleList.size());
        mOrderViewpager.setAdapter(new NoteExchangeCoinFragment.CoinPagerAdapter(getChildFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_red));
                simplePagerTitleView.setText(tabTitleList.get(position));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOrderViewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the 30 dp width set below rather than the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(AndroidUtils.dpToPx(2));
                indicator.setColors(getResources().getColor(R.color.main_red));

                return indicator;
            }
        });
        mCommentTab.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing. Overriding its intrinsic width
        // therefore leaves an empty 8 dp gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 8);
            }
        });
        // The helper moves the indicator when the listener below calls handlePageSelected, using a
        // 300 ms overshoot animation with tension 2.0.
        final FragmentContainerHelper mainSubjectHelper = new FragmentContainerHelper(mCommentTab);
        mainSubjectHelper.setInterpolator(new OvershootInterpolator(2.0f));
        mainSubjectHelper.setDuration(300);

        mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mainSubjectHelper.handlePageSelected(position);
                // The cast relies on every cached page being an OrderTapeFragment. loadData is
                // called on every selection, including a return to a page that was shown before.
                OrderTapeFragment fragment = (OrderTapeFragment) getOrCreateFragment(position);
                fragment.loadData();

            }
        });
        pendingLoad = false;
    }

    /**
     * A cached fragment is returned first. Otherwise, for example for position 2 on first use,
     * OrderTapeFragment.newInstance(2) is created and stored under key 2, so later calls return
     * the same instance.
     */
    private SimpleFragment getOrCreateFragment(int position) {
        SimpleFragment fragment = fragmentCache.get(position);
        if (fragment != null) {
            return fragment;
        }
        OrderTapeFragment order = OrderTapeFragment.newInstance(position);
        fragmentCache.put(position, order);
        return order;
    }

    /**
     * Builds the page on the first call. Later calls do nothing because initView has cleared
     * pendingLoad.
     */
    public void lazyLoad() {
        if (pendingLoad) {
            initView();
        }
    }

    class CoinPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        public CoinPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * super.instantiateItem can return a fragment the FragmentManager already holds, such as
         * one restored after recreation, instead of calling getItem. Storing it keeps
         * fragmentCache pointing at the fragment that is actually attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleFragment fragment = (SimpleFragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        public SimpleFragment getPageFragment(int position) {
            return NoteExchangeCoinFragment.this.getOrCreateFragment(position);
        }

        @Override
        public int getCount() {
            return tabTitleList.size();
        }
    }

    // 获取当前tab
    public int getCurrentPage() {
        // Returns -1 when the view pager is not bound, for example before the view exists.
        if (mOrderViewpager != null) {
            return mOrderViewpager.getCurrentItem();
        }
        return -1;
    }
}
