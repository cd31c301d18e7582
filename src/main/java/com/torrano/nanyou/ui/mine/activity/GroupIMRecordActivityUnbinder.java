/*
 * Binds GroupIMRecordActivity's title, right-hand text, recycler and loading-status layout to its
 * fields by id. Only the return icon gets a click handler, which forwards to onViewClicked(View).
 * unbind clears the fields and the listener and rejects a second call.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class GroupIMRecordActivityUnbinder<T extends GroupIMRecordActivity> implements Unbinder {
  protected T target;

  private View viewReturn;

  public GroupIMRecordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_right is bound here as a plain field with no click listener, unlike in
    // GroupIMActivityUnbinder.
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRcvGroupIm = finder.findRequiredViewAsType(source, R.id.rcv_group_im, "field 'mRcvGroupIm'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    View view;
    // findRequiredView throws when the id is absent rather than returning null, so the listener
    // call below never runs on a null view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvGroupIm = null;
    target.mLoadingStatusLayout = null;

    viewReturn.setOnClickListener(null);
    viewReturn = null;

    this.target = null;
  }
}
