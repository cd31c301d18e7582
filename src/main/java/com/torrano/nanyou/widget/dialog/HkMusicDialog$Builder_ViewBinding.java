/*
 * Connects HkMusicDialog.Builder to the views inside an inflated source. The constructor finds the
 * close icon, the list and the search area, stores the icon and list in the builder's fields, and
 * sends clicks on the icon and the search area to the builder's onViewClicked. The two clicked
 * views are also kept here so that unbind can remove their listeners. unbind clears the builder's
 * fields and this object's references, so it can run only once.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class HkMusicDialog$Builder_ViewBinding<T extends HkMusicDialog.Builder> implements Unbinder {
  protected T target;

  private View ivCloseView;

  private View flSearchView;

  public HkMusicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mWallRecycler'", RecyclerView.class);
    // The search area has no builder field. Its view is kept only so that unbind can clear its
    // click listener.
    view = finder.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    flSearchView = view;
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
    // The first unbind sets target to null at its end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mWallRecycler = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;

    this.target = null;
  }
}
