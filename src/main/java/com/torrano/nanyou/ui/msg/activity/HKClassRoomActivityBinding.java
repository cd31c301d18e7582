/*
 * Binds the list, title text and loading-status views of an HKClassRoomActivity layout into the
 * activity's fields, and nulls them again in unbind; no click handlers are wired. Each
 * findRequiredViewAsType call fails if the id is absent from the source or names a view of another
 * type.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class HKClassRoomActivityBinding<T extends HKClassRoomActivity> implements Unbinder {
  protected T target;

  public HKClassRoomActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTextView = null;
    target.mLoadingStatusLayout = null;

    // Clearing target marks the binding as spent, so any further unbind throws.
    this.target = null;
  }
}
