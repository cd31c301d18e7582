/*
 * Binds a pendant dialog builder to its inflated layout. The constructor fills the builder's
 * recycler field and attaches a debounced close listener, keeping the close view so it can be
 * detached later. unbind() must run at most once: it clears the field, removes the listener and
 * drops the target, and a second call throws.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PendantXufeiDialog$Builder_ViewBinding<T extends PendantXufeiDialog.Builder> implements Unbinder {
  protected T target;

  private View tvCloseView;

  public PendantXufeiDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Fails at bind time if the layout lacks pendant_recycler or it is not a RecyclerView, rather
    // than leaving the field null.
    target.mPendantRecycler = finder.findRequiredViewAsType(source, R.id.pendant_recycler, "field 'mPendantRecycler'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    // Kept only so unbind() can remove the listener later.
    tvCloseView = view;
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
    // A null target means unbind() already ran, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPendantRecycler = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    this.target = null;
  }
}
