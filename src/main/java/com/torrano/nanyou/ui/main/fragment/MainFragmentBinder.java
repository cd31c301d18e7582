/*
 * Binds MainFragment's indicator, city label and view pager to its fields. Clicks on the city
 * label and on the title filter icon both go to onViewClicked(View), which tells them apart by the
 * view it receives. Both clicked views are also kept here, so unbind can detach their listeners
 * after the fragment's fields are cleared. unbind can run only once, because target becomes null.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class MainFragmentBinder<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * The binder's own reference to the city label, used only to remove its click listener during
   * unbind.
   */
  private View tvCityView;

  /**
   * The filter icon has no fragment field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View filterView;

  public MainFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    View view;
    // The view is looked up once and serves both the mTvCity field and the click binding; it is
    // then cast to TextView.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewPagerContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPagerContainer'", LazyViewPager.class);
    // Only a click handler is bound for this view, so it is not assigned to any fragment field.
    view = finder.findRequiredView(source, R.id.iv_title_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mTvCity = null;
    target.mViewPagerContainer = null;

    // Listeners are detached through the binder's own references, which stay valid after the
    // fragment's fields are nulled.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    this.target = null;
  }
}
