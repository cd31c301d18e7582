/*
 * Binds ChooseTopicActivity's title text and tag flow layout into the target's fields, and routes
 * clicks on iv_return and btn_ensure to the target's onViewClicked(View); unbind clears those
 * fields and listeners and may be called only once.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

public class ChooseTopicActivityBinder<T extends ChooseTopicActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View btnEnsureView;

  public ChooseTopicActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    View view;
    // Both clickable views share one handler, so the activity tells return from confirm by the id
    // of the view passed in.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ensure, "method 'onViewClicked'");
    btnEnsureView = view;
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
    // target is cleared at the end of unbind, so a repeat call fails here rather than on the
    // listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mFlowLayout = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;

    this.target = null;
  }
}
