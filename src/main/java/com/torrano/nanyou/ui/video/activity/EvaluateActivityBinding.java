/*
 * Connects an EvaluateActivity's views: title, star tip, avatar and pendant images, nickname, call
 * time and total, bill text, reward and end info, rating bar and submit text. Clicks on the submit
 * text, the return icon and the right-hand text all go to onViewClicked(View), which gets the
 * tapped view to tell them apart. unbind() clears the twelve fields, removes the three listeners
 * and may run once.
 */
package com.torrano.nanyou.ui.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.RatingBar;

public class EvaluateActivityBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View returnView;

  private View rightView;

  /**
   * Each required lookup throws if the id is absent from source or the view has the wrong class.
   * The quoted text names the field in that error.
   */
  public EvaluateActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStarTips = finder.findRequiredViewAsType(source, R.id.tv_star_tip, "field 'mTvStarTips'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCallTime = finder.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    target.mTvCallTotal = finder.findRequiredViewAsType(source, R.id.tv_call_total, "field 'mTvCallTotal'", TextView.class);
    target.mTvToBill = finder.findRequiredViewAsType(source, R.id.tv_to_bill, "field 'mTvToBill'", TextView.class);
    // Submit is both a field and a click source, so it is found once, cast to TextView, and kept
    // untyped for the listener.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRewardInfo = finder.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'mTvRewardInfo'", TextView.class);
    target.headPendant = finder.findRequiredViewAsType(source, R.id.iv_vip_pendant, "field 'headPendant'", ImageView.class);
    target.mTvEndInfo = finder.findRequiredViewAsType(source, R.id.tv_end_info, "field 'mTvEndInfo'", TextView.class);
    // The rating bar is the app's own RatingBar widget, so the layout must declare that class
    // rather than the platform one for this typed lookup to succeed.
    target.mRatBar = finder.findRequiredViewAsType(source, R.id.rat_bar, "field 'mRatBar'", RatingBar.class);
    // The return icon and the right-hand text are wired for clicks only, with no activity field.
    // returnView and rightView are the binding's only references to them.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a repeated call, because the first call nulls target last.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mTvTitle = null;
    this.target.mTvStarTips = null;
    this.target.mIvHead = null;
    this.target.mTvNickName = null;
    this.target.mTvCallTime = null;
    this.target.mTvCallTotal = null;
    this.target.mTvToBill = null;
    this.target.mTvSubmit = null;
    this.target.mTvRewardInfo = null;
    this.target.headPendant = null;
    this.target.mTvEndInfo = null;
    this.target.mRatBar = null;

    // Listeners are detached so these views stop holding the anonymous listeners, which reference
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
