/*
 * Looks up the active-list fragment's views through a Finder, stores them on the target, and gives
 * the back-to-top layout and the root view one shared click handler that calls the target's
 * onViewClicked. The two clickable views are also kept here, because unbind needs them to detach
 * that handler after the target's own fields are nulled.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

/**
 * Wires the fragment's view fields and the back-to-top click, which root (重新加载) shares.
 * unbind() undoes the fields and both click bindings and may be called only once.
 */
public class ActiveFragmentBinder<T extends ActiveFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the shared listener, since target.mRelTop is nulled before that
   * happens.
   */
  private View relTopView;

  private View rootView;

  public ActiveFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method that depend on this id, for the error
    // raised when the view is absent from the source.
    view = finder.findRequiredView(source, R.id.rl_to_top, "field 'mRelTop' and method 'onViewClicked'");
    target.mRelTop = finder.castView(view, R.id.rl_to_top, "field 'mRelTop'", RelativeLayout.class);
    relTopView = view;
    // A single debounced instance serves both views, so a tap on either one ends in the same
    // onViewClicked call.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    };
    view.setOnClickListener(click);
    rootView = finder.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView.setOnClickListener(click);
    target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling this.target at the end makes a second unbind fail here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRelTop = null;
    target.mRcView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingStatusLayout = null;

    // Detaching stops the views from holding the anonymous listener, which captures the target.
    relTopView.setOnClickListener(null);
    relTopView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
