/*
 * Binds RuleActivity's rules list, return icon and title from the layout, and sends return-icon
 * taps to the activity's no-argument onViewClicked. unbind releases the three fields and the
 * listener; calling it twice throws IllegalStateException.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class RuleActivityBinding<T extends RuleActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public RuleActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookups run in this order and each required one throws as soon as its view is absent, so a
    // layout without rules_recycler fails before the return icon is wired.
    target.mRulesRecycler = finder.findRequiredViewAsType(source, R.id.rules_recycler, "field 'mRulesRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mRulesRecycler = null;
    target.mIvReturn = null;
    target.mTvTitle = null;

    // Removing the listener ends the anonymous class's hold on the activity.
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
