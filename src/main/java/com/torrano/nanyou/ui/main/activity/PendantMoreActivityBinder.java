/*
 * Binds PendantMoreActivity's title and recycler fields and sends debounced clicks on iv_return to
 * the no-argument onViewClicked. The return view gets no field on target, so the binder keeps it
 * in returnView only to remove the listener in unbind, which throws on a second call.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PendantMoreActivityBinder<T extends PendantMoreActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public PendantMoreActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerMore = finder.findRequiredViewAsType(source, R.id.recycler_more, "field 'mRecyclerMore'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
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
    target.mRecyclerMore = null;

    // Detaching here stops the view from keeping the activity reachable through the listener's
    // captured target.
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
