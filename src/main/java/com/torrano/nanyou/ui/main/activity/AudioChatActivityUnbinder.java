/*
 * Binds AudioChatActivity's views and clicks, and clears them again in unbind. The constructor
 * fills seven view fields, casting a view when it is both a field and clickable. It attaches five
 * listeners: the title-right, unlike and like views pass the clicked view to onViewClicked(v), the
 * return view calls the no-argument onViewClicked(), and the edit button calls
 * onEmptyBtnClicked(). Each clickable view is also kept privately so its listener can be removed.
 * unbind nulls the fields, then detaches the listeners, then clears the target, and throws if
 * called again.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.stack_layout.StackLayout;

public class AudioChatActivityUnbinder<T extends AudioChatActivity> implements Unbinder {
  /**
   * Set once in the constructor; null afterwards marks the bindings as cleared.
   */
  protected T target;

  private View ivTitleRightView;

  private View btnEditView;

  private View ivReturnView;

  private View ivUnlikeView;

  private View ivLikeView;

  public AudioChatActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mStackLayout = finder.findRequiredViewAsType(source, R.id.stack_layout, "field 'mStackLayout'", StackLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mIvTitleRight' and method 'onViewClicked'");
    target.mIvTitleRight = finder.castView(view, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v); 
      }
    });
    // The view behind R.id.tv_right is stored as mTvTitleRight and gets no listener, unlike the
    // ImageView bound from iv_title_right.
    target.mTvTitleRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvTitleRight'", TextView.class);
    target.mFlEmpty = finder.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvEmptyTips = finder.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
    // One lookup serves both the field and the listener: findRequiredView returns the view, and
    // castView checks that it is a Button before it is stored.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdt' and method 'onEmptyBtnClicked'");
    target.mBtnEdt = finder.castView(view, R.id.btn_edit, "field 'mBtnEdt'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onEmptyBtnClicked(); 
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    // Unlike the like and unlike views, this handler ignores v and calls the overload that takes
    // no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(); 
      }
    });
    view = finder.findRequiredView(source, R.id.iv_unlike, "method 'onViewClicked'");
    ivUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v); 
      }
    });
    view = finder.findRequiredView(source, R.id.iv_like, "method 'onViewClicked'");
    ivLikeView = view;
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
    // Calling unbind twice throws here instead of failing on the view references that were already
    // set to null below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mStackLayout = null;
    target.mIvTitleRight = null;
    target.mTvTitleRight = null;
    target.mFlEmpty = null;
    target.mTvTitle = null;
    target.mTvEmptyTips = null;
    target.mBtnEdt = null;

    // The listeners are removed after the fields; each handler holds target, so leaving them in
    // place would keep the activity reachable from its views.
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivUnlikeView.setOnClickListener(null);
    ivUnlikeView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;

    this.target = null;
  }
}
