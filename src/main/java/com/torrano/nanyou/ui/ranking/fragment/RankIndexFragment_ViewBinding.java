/*
 * Binds the ranking fragment's views and its three period radio buttons to the fields of a
 * RankIndexFragment, and later releases them. The constructor resolves each layout id through the
 * ButterKnife Finder against the given source, stores the result in a field of the target, and
 * sends clicks on the day, week and month buttons to the fragment's single onViewClicked. The
 * binding keeps its own references to those three buttons so unbind can detach their listeners
 * after the target's fields are cleared. unbind may run only once per binding, since it clears the
 * target reference that it checks first.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * T lets the same binding serve RankIndexFragment or a subclass of it, with target typed as that
 * subclass.
 */
public class RankIndexFragment_ViewBinding<T extends RankIndexFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Held apart from target.mRankRbDay so that unbind can still reach the button to remove its
   * listener after the target field is set to null.
   */
  private View rankRbDayView;

  private View rankRbWeekView;

  private View rankRbMonthView;

  /**
   * Each required lookup fails with an exception if the id is absent from source or the view is
   * not of the requested type, and the quoted field text is used only in that error message.
   */
  public RankIndexFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvTop1 = finder.findRequiredViewAsType(source, R.id.iv_top1, "field 'mIvTop1'", ImageView.class);
    // Unlike the second and third backgrounds, this one must be a GifImageView in the layout or
    // the typed lookup fails.
    target.mIvTop1Bg = finder.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'mIvTop1Bg'", GifImageView.class);
    target.mTvTop1Name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'mTvTop1Name'", TextView.class);
    target.mIvTop2 = finder.findRequiredViewAsType(source, R.id.iv_top2, "field 'mIvTop2'", ImageView.class);
    target.mIvTop2Bg = finder.findRequiredViewAsType(source, R.id.iv_top2_bg, "field 'mIvTop2Bg'", ImageView.class);
    target.mTvTop2Name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'mTvTop2Name'", TextView.class);
    target.mIvTop3 = finder.findRequiredViewAsType(source, R.id.iv_top3, "field 'mIvTop3'", ImageView.class);
    target.mIvTop3Bg = finder.findRequiredViewAsType(source, R.id.iv_top3_bg, "field 'mIvTop3Bg'", ImageView.class);
    target.mTvTop3Name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'mTvTop3Name'", TextView.class);
    target.mFlTop1 = finder.findRequiredViewAsType(source, R.id.fl_top1, "field 'mFlTop1'", FrameLayout.class);
    target.mLayoutTop1 = finder.findRequiredViewAsType(source, R.id.layout_top1, "field 'mLayoutTop1'", LinearLayout.class);
    target.mFlTop2 = finder.findRequiredViewAsType(source, R.id.fl_top2, "field 'mFlTop2'", FrameLayout.class);
    target.mLayoutTop2 = finder.findRequiredViewAsType(source, R.id.layout_top2, "field 'mLayoutTop2'", LinearLayout.class);
    target.mFlTop3 = finder.findRequiredViewAsType(source, R.id.fl_top3, "field 'mFlTop3'", FrameLayout.class);
    target.mLayoutTop3 = finder.findRequiredViewAsType(source, R.id.layout_top3, "field 'mLayoutTop3'", LinearLayout.class);
    // The plain View is fetched first and cast afterwards because the uncast reference is needed
    // both for the click listener and for the field used in unbind.
    View rankRbDayView = finder.findRequiredView(source, R.id.rank_rb_day, "field 'mRankRbDay' and method 'onViewClicked'");
    target.mRankRbDay = finder.castView(rankRbDayView, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    this.rankRbDayView = rankRbDayView;
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
    // Day, week and month all call the same onViewClicked with the clicked view, so the fragment
    // must tell them apart by that view.
    rankRbDayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View rankRbWeekView = finder.findRequiredView(source, R.id.rank_rb_week, "field 'mRankRbWeek' and method 'onViewClicked'");
    target.mRankRbWeek = finder.castView(rankRbWeekView, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    this.rankRbWeekView = rankRbWeekView;
    rankRbWeekView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View rankRbMonthView = finder.findRequiredView(source, R.id.rank_rb_month, "field 'mRankRbMonth' and method 'onViewClicked'");
    target.mRankRbMonth = finder.castView(rankRbMonthView, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    this.rankRbMonthView = rankRbMonthView;
    rankRbMonthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Field names and ids do not always match, as with mRankMyType and tv_rank_type; the id passed
    // here decides which view is bound.
    target.mRankMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mRankMyRank'", TextView.class);
    target.mRankMyType = finder.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'mRankMyType'", TextView.class);
    target.mRankMyCoin = finder.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'mRankMyCoin'", TextView.class);
    target.mTvTag1 = finder.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvTag2 = finder.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
    target.mTvTag3 = finder.findRequiredViewAsType(source, R.id.tv_tag3, "field 'mTvTag3'", TextView.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mSwView = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mRecyclerRank = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerRank'", RecyclerView.class);
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    // Each lookup is independent, so the 2, 1, 3 order of the status icons has no effect.
    target.mIcPkStatus2 = finder.findRequiredViewAsType(source, R.id.ic_pk_status_2, "field 'mIcPkStatus2'", ImageView.class);
    target.mIcPkStatus1 = finder.findRequiredViewAsType(source, R.id.ic_pk_status_1, "field 'mIcPkStatus1'", ImageView.class);
    target.mIcPkStatus3 = finder.findRequiredViewAsType(source, R.id.ic_pk_status_3, "field 'mIcPkStatus3'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise fail on the already-cleared click
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment holds no references to the bound views.
    target.mIvTop1 = null;
    target.mIvTop1Bg = null;
    target.mTvTop1Name = null;
    target.mIvTop2 = null;
    target.mIvTop2Bg = null;
    target.mTvTop2Name = null;
    target.mIvTop3 = null;
    target.mIvTop3Bg = null;
    target.mTvTop3Name = null;
    target.mFlTop1 = null;
    target.mLayoutTop1 = null;
    target.mFlTop2 = null;
    target.mLayoutTop2 = null;
    target.mFlTop3 = null;
    target.mLayoutTop3 = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    target.mRankMyRank = null;
    target.mRankMyType = null;
    target.mRankMyCoin = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
    target.mTvTag3 = null;
    target.mAppbar = null;
    target.mSwView = null;
    target.mRecyclerRank = null;
    target.mRankRg = null;
    target.mIcPkStatus2 = null;
    target.mIcPkStatus1 = null;
    target.mIcPkStatus3 = null;

    // Uses this binding's own references rather than the target fields, which are already null at
    // this point.
    rankRbDayView.setOnClickListener(null);
    rankRbDayView = null;
    rankRbWeekView.setOnClickListener(null);
    rankRbWeekView = null;
    rankRbMonthView.setOnClickListener(null);
    rankRbMonthView = null;

    // Clearing the target is what makes any later unbind throw at the check above.
    this.target = null;
  }
}
