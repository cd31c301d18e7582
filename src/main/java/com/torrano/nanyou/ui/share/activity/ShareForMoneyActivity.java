package com.torrano.nanyou.ui.share.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.share.fragment.ShareFragment;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享赚钱: 奖励排行、邀请排行、我的邀请三页, 每页是一个 ShareFragment, 其 type 即页码
 */
public class ShareForMoneyActivity extends SimpleActivity {
    private final String[] titles = {"奖励排行", "邀请排行", "我的邀请"};
    private final List<ShareFragment> pages = new ArrayList<>();
    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_for_money;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("分享赚钱");
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = findViewById(R.id.vp_container);
        mMagicIndicator = findViewById(R.id.sw_main_top);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ShareFragment fragment = ShareFragment.newInstance(i);
            pages.add(fragment);
            fragments.add(fragment);
        }
        mViewPager.setAdapter(new RecommendPagerAdapter(getSupportFragmentManager(), titles, fragments));
        mViewPager.setOffscreenPageLimit(titles.length);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                titleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                pages.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    public int getCurrentPage() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }
}
