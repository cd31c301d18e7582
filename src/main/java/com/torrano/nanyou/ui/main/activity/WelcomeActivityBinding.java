/*
 * Binds WelcomeActivity's banner, its skip and time text views, and the container layout. The skip
 * and time views both get debounced listeners that pass the clicked view to
 * target.onViewClicked(View), so the activity tells them apart by the view it receives. unbind()
 * nulls the four fields, removes both listeners and clears the target; calling it again throws
 * IllegalStateException.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;

public class WelcomeActivityBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  /**
   * viewTvSkip and viewTvTime keep the clickable views so their listeners can still be removed in
   * unbind() after the target fields are cleared.
   */
  private View viewTvSkip;

  private View viewTvTime;

  public WelcomeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mWelcomeBanner = finder.findRequiredViewAsType(source, R.id.welcome_banner, "field 'mWelcomeBanner'", ConvenientBanner.class);
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view is reused here; viewTvSkip already holds the skip view, so reassigning the
    // local loses nothing.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWelcomeBanner = null;
    target.mTvSkip = null;
    target.mTvTime = null;
    target.mLayoutContainer = null;

    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;

    this.target = null;
  }
}
