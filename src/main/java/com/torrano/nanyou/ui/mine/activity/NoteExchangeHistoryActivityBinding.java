package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class NoteExchangeHistoryActivityBinding<T extends NoteExchangeHistoryActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;

  public NoteExchangeHistoryActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTrendViewpager = finder.findRequiredViewAsType(source, R.id.trend_viewpager, "field 'mTrendViewpager'", LazyViewPager.class);
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTrendViewpager = null;
    target.mMagicIndicator = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
