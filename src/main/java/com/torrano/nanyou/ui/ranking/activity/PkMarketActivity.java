/*
 * Hosts a three-page PK screen: two PkFragment pages created with arguments 0 and 1 and a
 * PkGradeFragment page, shown in a LazyViewPager under a MagicIndicator tab strip. start throttles
 * launches through a timestamp stored in MsLivePrefs. initData builds the pages, tabs and
 * page-change wiring, then jumps to the requested page. The page listener drives the indicator and
 * calls lazyLoad on whichever page becomes selected. The right-hand title button requests
 * challenge index data and opens its play-rules URL in WebViewActivity.
 */
package com.torrano.nanyou.ui.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChallengeIndexBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.ranking.fragment.PkFragment;
import com.torrano.nanyou.ui.ranking.fragment.PkGradeFragment;
import com.torrano.nanyou.util.MsLivePrefs;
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


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PkMarketActivity extends SimpleActivity {

  public static final String TAG = "PkMarketActivity";

  @BindView(R.id.iv_return)
  ImageView            mIvReturn;
  @BindView(R.id.pk_indicator)
  MagicIndicator       mPkIndicator;
  @BindView(R.id.vp_container)
  public LazyViewPager mVpContainer;

  @BindView(R.id.tv_right)
  TextView             mTvRight;
  /**
   * Page order is fixed by initData and relied on by onPageSelected, which casts positions 0 and 1
   * to PkFragment and any other position to PkGradeFragment.
   */
  private ArrayList<Fragment> fragments;
  /**
   * Tab labels from the pk_titles string array; the tab strip takes its count from this list,
   * while the pager takes its count from fragments.
   */
  private List<String> titles;

  /**
   * Launches only if no timestamp is stored under pk_market, or if the stored one differs from now
   * by more than 2000 ms, and it records now on each launch. For example, a last launch at 10000
   * and now at 11500 gives a temp of 1500, so nothing happens; at 12001 the temp is 2001 and the
   * activity starts. Because of Math.abs, a stored time more than two seconds ahead of now also
   * lets a launch through.
   */
  public static void start(Context context, int index) {
    long now = System.currentTimeMillis();
    MsLivePrefs seedPref = MsLivePrefs.getInstance(context);
    long longValue = seedPref.getLongWithDefault("pk_market", 0L);
    long temp = now - longValue;
    Log.d(TAG, "startActivity: longValue = " + longValue + ",temp = " + temp);
    // Ignore repeated launches within two seconds of the last one
    if (longValue == 0) {
      Intent intent = new Intent(context, PkMarketActivity.class);
      intent.putExtra("index", index);
      seedPref.putLong("pk_market", Long.valueOf(now));
      context.startActivity(intent);
    } else if (Math.abs(temp) > 2000) {
      Intent intent = new Intent(context, PkMarketActivity.class);
      intent.putExtra("index", index);
      seedPref.putLong("pk_market", Long.valueOf(now));
      context.startActivity(intent);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pk_market;
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    // The index may arrive as a digit string or as an int; getStringExtra yields null for an int
    // extra, as start puts, which falls through to getIntExtra with a default of 0.
    String index = intent.getStringExtra("index");

    int currentIndex;
    // isEmpty is checked first because isDigitsOnly is true for an empty string, which parseInt
    // would reject; a digit string beyond int range still makes parseInt throw.
    if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
      currentIndex = Integer.parseInt(index);
    } else {
      currentIndex = intent.getIntExtra("index", 0);
    }

    PkFragment pkFragment = PkFragment.newInstance(0);
    PkFragment pkFragment1 = PkFragment.newInstance(1);
    PkGradeFragment pkGradeFragment = new PkGradeFragment();
    fragments = new ArrayList<>();
    fragments.add(pkFragment);
    fragments.add(pkFragment1);
    fragments.add(pkGradeFragment);
    String[] array_titles = mContext.getResources().getStringArray(R.array.pk_titles);
    titles = Arrays.asList(array_titles);
    RecommendPagerAdapter recommendPagerAdapter = new RecommendPagerAdapter(getSupportFragmentManager(), array_titles, fragments);
    mVpContainer.setAdapter(recommendPagerAdapter);
    // Sets the offscreen limit to the page count, so the pager is asked to keep every page alive;
    // loading is instead triggered by lazyLoad when a page is selected.
    mVpContainer.setOffscreenPageLimit(recommendPagerAdapter.getCount());
    CommonNavigator commonNavigator = new CommonNavigator(mContext);
    commonNavigator.setScrollPivotX(0.65f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titles.get(position));
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setPadding(3);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
        simplePagerTitleView.setSelectTypeBold(true);
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Tapping a tab only moves the pager; the indicator then follows through the
            // page-change listener below.
            mVpContainer.setCurrentItem(position);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 10));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.WHITE);
        return indicator;
      }
    });
    mPkIndicator.setNavigator(commonNavigator);
    mVpContainer.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        mPkIndicator.onPageSelected(position);
        // Positions below 2 are the two PkFragment pages, and the casts would throw
        // ClassCastException if the order in fragments changed.
        if (position < 2) {
          PkFragment pkFragment = (PkFragment)fragments.get(position);
          if (pkFragment != null) {
            pkFragment.lazyLoad();
          }
        } else {
          PkGradeFragment pkGradeFragment = (PkGradeFragment)fragments.get(position);
          if (pkGradeFragment != null) {
            pkGradeFragment.lazyLoad();
          }
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPkIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        mPkIndicator.onPageScrollStateChanged(state);
      }
    });
    // Set after the listener is registered, so a move to a non-zero starting page can reach
    // onPageSelected and trigger that page's lazyLoad.
    mVpContainer.setCurrentItem(currentIndex);
  }

  @OnClick({R.id.iv_return, R.id.tv_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_return:
        finish();
        break;
      case R.id.tv_right:
        addDisposable(apiService.getChallengeIndex()
            .compose(RxTransformers.applyMainThreadWithAuth())
            .compose(RxTransformers.unwrapResponse())
            .subscribeWith(new LoadingSubscriber() {
              @Override
              public void onNext(Object o) {
                // The subscriber is untyped, so the emitted item is cast, and anything other than
                // a ChallengeIndexBean would throw here.
                ChallengeIndexBean bean = (ChallengeIndexBean)o;
                openPkRule(bean);
              }

              public void openPkRule(ChallengeIndexBean bean) {
                Intent intent = new Intent(PkMarketActivity.this.mContext, WebViewActivity.class);
                intent.putExtra("url", bean.pkPlayRulerUrl);
                PkMarketActivity.this.openActivity(intent);
              }
            }));
        break;
    }
  }

  /**
   * Returns 0 when the pager field is null, as it is before binding and after unbind.
   */
  public int getCurrentPage() {
    if (mVpContainer != null) {
      return mVpContainer.getCurrentItem();
    }
    return 0;
  }

}
