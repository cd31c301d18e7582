/*
 * Binds a RewardhallActivity to its layout in the constructor. Six views are looked up by id,
 * type-checked and written into the activity's fields, and the views for tv_right, iv_pub_reward
 * and iv_return get debounced listeners that all call onViewClicked. unbind reverses this once,
 * nulling the fields, detaching the listeners and then clearing the target; a second call throws.
 */
package com.torrano.nanyou.ui.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class RewardhallActivityUnbinder<T extends RewardhallActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the three private view fields holds a view that has a click listener, so that unbind
   * can detach it.
   */
  private View tvRightView;

  private View ivPubRewardView;

  /**
   * iv_return is bound only as a click target, so this field is the binder's only handle on it.
   */
  private View ivReturnView;

  /**
   * Fails through the Finder if any listed id is absent from source or its view has a different
   * type.
   */
  public RewardhallActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcvRewardHall = finder.findRequiredViewAsType(source, R.id.rcv_reward_hall, "field 'mRcvRewardHall'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_pub_reward, "field 'mIvPubReward' and method 'onViewClicked'");
    target.mIvPubReward = finder.castView(view, R.id.iv_pub_reward, "field 'mIvPubReward'", ImageView.class);
    ivPubRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvRewardHall = null;
    target.mSwpView = null;
    target.mIvPubReward = null;
    target.mLoadingStatusLayout = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivPubRewardView.setOnClickListener(null);
    ivPubRewardView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
