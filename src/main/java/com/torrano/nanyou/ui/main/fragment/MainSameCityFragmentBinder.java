/*
 * Binds MainSameCityFragment's same-city RecyclerView and three image icons to its fields. Clicks
 * on the to-be-here and open-permission icons both go to onViewClicked(View), so the fragment must
 * tell them apart by the view argument. Clicks on the return-top icon go to onReturnClicked. Each
 * clicked view is also kept in a private field, and unbind uses it to remove the listener after
 * nulling the fragment's four fields; target is cleared last, so a repeated unbind throws
 * IllegalStateException.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class MainSameCityFragmentBinder<T extends MainSameCityFragment> implements Unbinder {
  protected T target;

  /**
   * The binder keeps its own references to the clickable views, so their listeners can still be
   * removed after the fragment fields are nulled.
   */
  private View tobeHereView;

  private View openPermissionView;

  private View returnTopView;

  public MainSameCityFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerSameCity = finder.findRequiredViewAsType(source, R.id.recycler_same_city, "field 'mRecyclerSameCity'", RecyclerView.class);
    View view;
    // The view is found once, then cast to ImageView for the field, and the same instance gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_tobe_here, "field 'mIvTobeHere' and method 'onViewClicked'");
    target.mIvTobeHere = finder.castView(view, R.id.iv_tobe_here, "field 'mIvTobeHere'", ImageView.class);
    tobeHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This shares onViewClicked(View) with the to-be-here icon; only the view argument differs.
    view = finder.findRequiredView(source, R.id.iv_to_open_permission, "field 'mIvOpenPermission' and method 'onViewClicked'");
    target.mIvOpenPermission = finder.castView(view, R.id.iv_to_open_permission, "field 'mIvOpenPermission'", ImageView.class);
    openPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onReturnClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    returnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The return-top icon has its own handler, which takes no view argument.
        target.onReturnClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerSameCity = null;
    target.mIvTobeHere = null;
    target.mIvOpenPermission = null;
    target.mIvReturnTop = null;

    // All three listeners are detached and the references dropped, so the binder no longer holds
    // any of the fragment's views.
    tobeHereView.setOnClickListener(null);
    tobeHereView = null;
    openPermissionView.setOnClickListener(null);
    openPermissionView = null;
    returnTopView.setOnClickListener(null);
    returnTopView = null;

    this.target = null;
  }
}
