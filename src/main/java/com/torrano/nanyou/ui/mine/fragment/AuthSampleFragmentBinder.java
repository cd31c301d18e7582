/*
 * Connects an AuthSampleFragment to its layout. The constructor finds the title text and two
 * clickable images through the Finder. Both images send their clicks to the fragment's single
 * onViewClicked handler, which receives the clicked view. unbind later reverses every field
 * assignment and listener set here.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

// Generated code from Butter Knife. Do not modify!
public class AuthSampleFragmentBinder<T extends com.torrano.nanyou.ui.mine.fragment.AuthSampleFragment> implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields. It is null after the first unbind, which
   * is how a second call is detected.
   */
  protected T target;

  private View returnView;

  /**
   * Each click source is stored only so that unbind can remove its listener.
   */
  private View captureAuthView;

  public AuthSampleFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_capture_auth, "method 'onViewClicked'");
    captureAuthView = view;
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
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    returnView.setOnClickListener(null);
    returnView = null;
    captureAuthView.setOnClickListener(null);
    captureAuthView = null;

    this.target = null;
  }
}
