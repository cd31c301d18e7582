/*
 * Fills a RankFragment's six view fields from its layout and wires three click targets: the notice
 * text to onPkNoticeClicked, the reward hall row to onViewClicked and the market icon to
 * onPkClicked. The last two are only listened to and are never stored on the fragment. unbind
 * nulls every field, detaches the listeners and drops the target, after which the fragment's null
 * checks on mPkItemView and mRankVpContainer take effect. A second unbind throws
 * IllegalStateException.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.ranking.PkShowAniView;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class RankFragmentBinder<T extends RankFragment> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can clear the listeners; the fragment has no field for
   * the reward hall or market views.
   */
  private View viewPkNotice;

  private View viewRewardHall;

  private View viewPkMarket;

  public RankFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mRlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
    target.mRankVpContainer = finder.findRequiredViewAsType(source, R.id.rank_vp_container, "field 'mRankVpContainer'", LazyViewPager.class);
    target.mFlRankContainer = finder.findRequiredViewAsType(source, R.id.layout_rank_container, "field 'mFlRankContainer'", FrameLayout.class);
    target.mPkItemView = finder.findRequiredViewAsType(source, R.id.pk_view, "field 'mPkItemView'", PkShowAniView.class);
    // The notice text is both a field and a click source, so it is found once and then cast rather
    // than looked up twice.
    view = finder.findRequiredView(source, R.id.tv_pk_notice, "field 'mTvPkNotice' and method 'onPkNoticeClicked'");
    target.mTvPkNotice = finder.castView(view, R.id.tv_pk_notice, "field 'mTvPkNotice'", TextView.class);
    viewPkNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPkNoticeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reward_hall, "method 'onViewClicked'");
    viewRewardHall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_pk_market, "method 'onPkClicked'");
    viewPkMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mRlTitleContainer = null;
    target.mRankVpContainer = null;
    target.mFlRankContainer = null;
    target.mPkItemView = null;
    target.mTvPkNotice = null;

    // Listeners are removed so these views no longer call back into a fragment whose bindings are
    // gone.
    viewPkNotice.setOnClickListener(null);
    viewPkNotice = null;
    viewRewardHall.setOnClickListener(null);
    viewRewardHall = null;
    viewPkMarket.setOnClickListener(null);
    viewPkMarket = null;

    this.target = null;
  }
}
