/*
 * Connects an AuthUploadFragment to its layout. Four text and image views are assigned to fragment
 * fields, and four views get click listeners. Every click goes to the fragment's onViewClicked
 * with the clicked view. The tv_right view is both a field and a click source. The constructor
 * keeps each clickable view so that unbind can detach its listener, clear the fields and drop the
 * target, after which a second unbind throws.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

// Generated code from Butter Knife. Do not modify!
public class AuthUploadFragmentBinder<T extends com.torrano.nanyou.ui.mine.fragment.AuthUploadFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these four views carries a click listener. They are stored only so that unbind can
   * detach it.
   */
  private View rightView;

  private View returnView;

  private View reCaptureView;

  private View uploadAuthView;

  public AuthUploadFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is found once as a plain View. It is then cast to TextView for the field, while the
    // same reference gets the listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These images are display only. They are bound to fields with no listener, so unbind needs no
    // stored reference for them.
    target.mIvSample = finder.findRequiredViewAsType(source, R.id.iv_sample, "field 'mIvSample'", ImageView.class);
    target.mIvSelf = finder.findRequiredViewAsType(source, R.id.iv_self, "field 'mIvSelf'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_re_capture, "method 'onViewClicked'");
    reCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upload_auth, "method 'onViewClicked'");
    uploadAuthView = view;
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
    // target is cleared at the end of the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvSample = null;
    target.mIvSelf = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    rightView.setOnClickListener(null);
    rightView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    reCaptureView.setOnClickListener(null);
    reCaptureView = null;
    uploadAuthView.setOnClickListener(null);
    uploadAuthView = null;

    this.target = null;
  }
}
