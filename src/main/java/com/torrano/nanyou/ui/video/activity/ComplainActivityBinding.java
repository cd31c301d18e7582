/*
 * Attaches a ComplainActivity's title, right-hand text, list and return icon, and sends clicks on
 * the right-hand text and the return icon to onViewClicked(View). unbind() reverses this once: it
 * clears the three fields, detaches both listeners and drops the activity.
 */
package com.torrano.nanyou.ui.video.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ComplainActivityBinding<T extends ComplainActivity> implements Unbinder {
  protected T target;

  private View rightView;

  private View returnView;

  public ComplainActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The right-hand text is both a field and a click source, so it is looked up once and cast for
    // the field.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.complain_recycler, "field 'mRcvList'", RecyclerView.class);
    // The return icon has no field on the activity; returnView keeps it so its listener can be
    // removed later.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails because target was cleared by the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mTvTitle = null;
    this.target.mTvRight = null;
    this.target.mRcvList = null;

    rightView.setOnClickListener(null);
    rightView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
