/*
 * Binds TrendIndexFragment's three view fields and three click handlers, and undoes them in
 * unbind. The return-to-top and open-permission icons are both fragment fields and click targets,
 * while the release icon is bound for clicks only and referenced solely by this object. Every
 * click passes through a debouncing listener to the fragment method. All three clickable views are
 * kept so unbind can detach them after nulling the fields, and a second unbind throws.
 */
package com.torrano.nanyou.ui.trend.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class TrendIndexFragmentUnbinder<T extends TrendIndexFragment> implements Unbinder {
  protected T target;

  private View ivReturnTopView;

  private View ivOpenPermissionView;

  private View ivReleaseView;

  public TrendIndexFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerTrend = finder.findRequiredViewAsType(source, R.id.recycler_trend, "field 'mRecyclerTrend'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    ivReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_open_permission, "field 'mIvOpenPermission' and method 'onOpenPermissionClicked'");
    target.mIvOpenPermission = finder.castView(view, R.id.iv_to_open_permission, "field 'mIvOpenPermission'", ImageView.class);
    ivOpenPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenPermissionClicked();
      }
    });
    // The fragment holds no field for this view, so ivReleaseView is the only reference unbind has
    // for removing its listener.
    view = finder.findRequiredView(source, R.id.iv_release_dynamic, "method 'onIvReleaseClicked'");
    ivReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvReleaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a repeat fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerTrend = null;
    target.mIvReturnTop = null;
    target.mIvOpenPermission = null;

    ivReturnTopView.setOnClickListener(null);
    ivReturnTopView = null;
    ivOpenPermissionView.setOnClickListener(null);
    ivOpenPermissionView = null;
    ivReleaseView.setOnClickListener(null);
    ivReleaseView = null;

    this.target = null;
  }
}
