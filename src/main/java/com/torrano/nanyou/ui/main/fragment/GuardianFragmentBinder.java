/*
 * Assigns GuardianFragment's guard_recycler view to mGuardRecycler when constructed and clears it
 * on unbind. Because unbind nulls target, a second unbind throws IllegalStateException.
 */
package com.torrano.nanyou.ui.main.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class GuardianFragmentBinder<T extends GuardianFragment> implements Unbinder {
  protected T target;

  public GuardianFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the view is missing or not a RecyclerView; the quoted text names the field in that
    // error.
    target.mGuardRecycler = finder.findRequiredViewAsType(source, R.id.guard_recycler, "field 'mGuardRecycler'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuardRecycler = null;

    this.target = null;
  }
}
