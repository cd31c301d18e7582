/*
 * Binds MainMessageFragment's indicator, add icon, message view pager and ll_layout container to
 * its fields. Clicks on the add icon go to the fragment's no-argument onViewClicked. The add icon
 * is the only view with a listener, so it is the only one kept here for unbind to detach. unbind
 * nulls the four fields and then target, so a second call throws IllegalStateException.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class MainMessageFragmentBinder<T extends MainMessageFragment> implements Unbinder {
  protected T target;

  private View addView;

  public MainMessageFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    View view;
    // One lookup covers both the mIvAdd field and the click method; the quoted text names both in
    // the error if the view is missing.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed because only this one view leads to the handler.
        target.onViewClicked();
      }
    });
    target.mMessageViewpager = finder.findRequiredViewAsType(source, R.id.message_viewpager, "field 'mMessageViewpager'", LazyViewPager.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mIvAdd = null;
    target.mMessageViewpager = null;
    target.mLlLayout = null;

    // The listener is removed through addView, which stays valid after mIvAdd has been nulled.
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
