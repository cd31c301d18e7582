/*
 * Binds HotTrendActivity's title into mTvTitle and routes clicks on iv_return to the target's
 * no-argument onViewClicked; unbind clears both and throws if called a second time.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class HotTrendActivityBinder<T extends HotTrendActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public HotTrendActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // iv_return has no target field, so ivReturnView is the only reference kept to remove its
    // listener in unbind.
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

    target.mTvTitle = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
