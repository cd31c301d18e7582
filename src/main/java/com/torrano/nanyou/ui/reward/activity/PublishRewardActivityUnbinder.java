/*
 * Connects a PublishRewardActivity instance to its layout. The constructor looks up each view by
 * resource id through the given Finder, casts it to the declared widget type and stores it in the
 * activity's fields. It also wires five clickable views to the activity's single onViewClicked
 * handler. The views that carry listeners are kept in this object's own fields as well, because
 * unbind must still reach them to detach the listeners after the activity's references are
 * cleared. Construct once, which performs the binding, then call unbind at most once; a null
 * target marks the bindings as cleared.
 */
package com.torrano.nanyou.ui.reward.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;
import com.torrano.nanyou.widget.PhotoWithPendantView;

/**
 * Set in the constructor and cleared only by unbind. The click listeners do not read this field;
 * they capture the final constructor parameter instead.
 */
public class PublishRewardActivityUnbinder<T extends PublishRewardActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the five private view fields holds a view that was given a click listener, so that
   * unbind can remove that listener later.
   */
  private View tvRightView;

  private View rlPubContainerView;

  private View tvDelRewardView;

  private View tvEditRewardView;

  /**
   * The return button is looked up only for its click listener and the activity has no field for
   * it, so this is the binder's only reference to it.
   */
  private View ivReturnView;

  /**
   * If any listed id is absent from source, or its view has a different type, the Finder fails and
   * reports the quoted description. The layout must therefore contain every id used here.
   */
  public PublishRewardActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Views that are both a field and a click target are fetched untyped first and then cast. This
    // lets the same View object be cast into the activity field, saved for unbind and given the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // All five listeners forward to target.onViewClicked, which tells the views apart by id. The
    // debouncing base class drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pub_container, "field 'mRlPubContainer' and method 'onViewClicked'");
    target.mRlPubContainer = finder.castView(view, R.id.rl_pub_container, "field 'mRlPubContainer'", RelativeLayout.class);
    rlPubContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRuleContainer = finder.findRequiredViewAsType(source, R.id.ll_rule_container, "field 'mLlRuleContainer'", LinearLayout.class);
    target.mLShowReward = finder.findRequiredViewAsType(source, R.id.ll_show_reward, "field 'mLShowReward'", LinearLayout.class);
    target.mItemIvHeader = finder.findRequiredViewAsType(source, R.id.item_iv_header, "field 'mItemIvHeader'", PhotoWithPendantView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'mTvSex'", TextView.class);
    target.mTvWillAble = finder.findRequiredViewAsType(source, R.id.tv_will_able, "field 'mTvWillAble'", TextView.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCurrentReward = finder.findRequiredViewAsType(source, R.id.tv_current_reward, "field 'mTvCurrentReward'", TextView.class);
    target.mTvWillReward = finder.findRequiredViewAsType(source, R.id.tv_will_reward, "field 'mTvWillReward'", TextView.class);
    target.mTvVideoCnt = finder.findRequiredViewAsType(source, R.id.tv_video_cnt, "field 'mTvVideoCnt'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_del_reward, "field 'mTvDelReward' and method 'onViewClicked'");
    target.mTvDelReward = finder.castView(view, R.id.tv_del_reward, "field 'mTvDelReward'", TextView.class);
    tvDelRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_reward, "field 'mTvEdtReward' and method 'onViewClicked'");
    target.mTvEdtReward = finder.castView(view, R.id.tv_edit_reward, "field 'mTvEdtReward'", TextView.class);
    tvEditRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNewStatus = finder.findRequiredViewAsType(source, R.id.tv_new_status, "field 'mTvNewStatus'", TextView.class);
    target.mTvRWDetail = finder.findRequiredViewAsType(source, R.id.tx_reward_detail, "field 'mTvRWDetail'", TextView.class);
    target.mLLWillContianer = finder.findRequiredViewAsType(source, R.id.ll_will_container, "field 'mLLWillContianer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in a fixed order: first the activity's view fields, then each listener and its saved
   * view, and finally the target, which marks this binder as spent.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binder can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlPubContainer = null;
    target.mLlRuleContainer = null;
    target.mLShowReward = null;
    target.mItemIvHeader = null;
    target.mTvName = null;
    target.mLoadingStatusLayout = null;
    target.mTvSex = null;
    target.mTvWillAble = null;
    target.mTvCity = null;
    target.mTvStatus = null;
    target.mTvPrice = null;
    target.mTvCurrentReward = null;
    target.mTvWillReward = null;
    target.mTvVideoCnt = null;
    target.mTvDelReward = null;
    target.mTvEdtReward = null;
    target.mTvNewStatus = null;
    target.mTvRWDetail = null;
    target.mLLWillContianer = null;

    // Removing the listener stops the view from calling back into the activity, and nulling the
    // saved view drops this binder's reference to it.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlPubContainerView.setOnClickListener(null);
    rlPubContainerView = null;
    tvDelRewardView.setOnClickListener(null);
    tvDelRewardView = null;
    tvEditRewardView.setOnClickListener(null);
    tvEditRewardView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
