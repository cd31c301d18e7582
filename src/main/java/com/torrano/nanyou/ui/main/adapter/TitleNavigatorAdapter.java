/*
 * Builds the tab strip for a title indicator tied to a ViewPager. Each title string gets its own
 * scaling title view, and a single rounded line acts as the indicator. Tapping a title moves the
 * pager to that title's position. Normal and selected text colors are both white, so the selected
 * tab stands out only through bold type and the scaling title view.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.UIUtil;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    private final List<String> titles;
    private final ViewPager viewPager;

    public TitleNavigatorAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titles.get(position));
        simplePagerTitleView.setTextSize(20);
        simplePagerTitleView.setPadding(3);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.white));
        simplePagerTitleView.setSelectTypeBold(true);
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final, so each listener moves the pager to its own tab.
                viewPager.setCurrentItem(position);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of matching the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted for the current density; for example, 3 dp is 9 px
        // on a 3x screen.
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 10));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // Separate interpolators for the line's start and end edges let the two ends move at
        // different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.WHITE);
        return indicator;
    }
}
