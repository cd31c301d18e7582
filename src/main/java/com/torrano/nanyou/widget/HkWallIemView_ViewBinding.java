/*
 * Connects an HkWallIemView to the views of its inflated layout. The constructor looks up each
 * required view by id, assigns it to the matching field and wires the two clickable containers to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may run only
 * once per binding.
 */
package com.torrano.nanyou.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class HkWallIemView_ViewBinding<T extends HkWallIemView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners from the same views they were set on.
   */
  private View layoutLeftView;

  private View layoutRightContainerView;

  public HkWallIemView_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing or
    // the view has another type. A layout mismatch therefore shows up at bind time, not later as a
    // null field.
    target.mIvTop = finder.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvPhotoLeft = finder.findRequiredViewAsType(source, R.id.iv_photo_left, "field 'mIvPhotoLeft'", ImageView.class);
    target.mTvAgeLeft = finder.findRequiredViewAsType(source, R.id.tv_age_left, "field 'mTvAgeLeft'", TextView.class);
    target.mTvNickNameLeft = finder.findRequiredViewAsType(source, R.id.tv_nick_name_left, "field 'mTvNickNameLeft'", TextView.class);
    target.mTvSignatureLeft = finder.findRequiredViewAsType(source, R.id.tv_signature_left, "field 'mTvSignatureLeft'", TextView.class);
    target.mIvPhotoRight = finder.findRequiredViewAsType(source, R.id.iv_photo_right, "field 'mIvPhotoRight'", ImageView.class);
    target.mTvNickNameRight = finder.findRequiredViewAsType(source, R.id.tv_nick_name_right, "field 'mTvNickNameRight'", TextView.class);
    target.mTvAgeRight = finder.findRequiredViewAsType(source, R.id.tv_age_right, "field 'mTvAgeRight'", TextView.class);
    target.mTvSignatureRight = finder.findRequiredViewAsType(source, R.id.tv_signature_right, "field 'mTvSignatureRight'", TextView.class);
    target.mTvHkSupport = finder.findRequiredViewAsType(source, R.id.tv_hk_support, "field 'mTvHkSupport'", TextView.class);
    // The clickable views are found once, cast for their field and then given a listener, so they
    // use the separate find and cast steps.
    view = finder.findRequiredView(source, R.id.layout_left, "field 'mLayoutLeft' and method 'onViewClicked'");
    target.mLayoutLeft = finder.castView(view, R.id.layout_left, "field 'mLayoutLeft'", RelativeLayout.class);
    layoutLeftView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap yields one profile
    // launch or one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutRight = finder.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.layout_right_container, "field 'mLayoutRightContainer' and method 'onViewClicked'");
    target.mLayoutRightContainer = finder.castView(view, R.id.layout_right_container, "field 'mLayoutRightContainer'", FrameLayout.class);
    layoutRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mEmptyView = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTop = null;
    target.mIvPhotoLeft = null;
    target.mTvAgeLeft = null;
    target.mTvNickNameLeft = null;
    target.mTvSignatureLeft = null;
    target.mIvPhotoRight = null;
    target.mTvNickNameRight = null;
    target.mTvAgeRight = null;
    target.mTvSignatureRight = null;
    target.mTvHkSupport = null;
    target.mLayoutLeft = null;
    target.mLayoutRight = null;
    target.mLayoutRightContainer = null;
    target.mLayoutContainer = null;
    target.mEmptyView = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the unbound target.
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    layoutRightContainerView.setOnClickListener(null);
    layoutRightContainerView = null;

    this.target = null;
  }
}
