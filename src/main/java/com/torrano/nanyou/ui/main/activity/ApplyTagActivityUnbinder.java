/*
 * Connects ApplyTagActivity's views to its fields and click handler, and later undoes that. The
 * constructor looks up each view by id in source and casts some of them into target fields. It
 * gives four views listeners that all pass the clicked view to target.onViewClicked(v), so that
 * method must tell them apart by id. The clickable views are also kept in private fields so that
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ApplyTagActivityUnbinder<T extends ApplyTagActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof of a second call.
   */
  protected T target;

  private View tvRightView;

  private View ivStartRecordView;

  private View ivReturnView;

  private View applyTagView;

  public ApplyTagActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v); 
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'mIvStartRecord' and method 'onViewClicked'");
    target.mIvStartRecord = finder.castView(view, R.id.iv_start_record, "field 'mIvStartRecord'", ImageView.class);
    ivStartRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v); 
      }
    });
    // Only a listener is attached here; the activity keeps no field for this view, so it is
    // remembered only in ivReturnView.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v); 
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tag, "method 'onViewClicked'");
    applyTagView = view;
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
    // A second unbind finds target already null and fails here rather than calling methods on view
    // references that were set to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvStartRecord = null;

    // Removing each listener drops an anonymous handler that holds target, so the views no longer
    // keep the activity reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivStartRecordView.setOnClickListener(null);
    ivStartRecordView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    applyTagView.setOnClickListener(null);
    applyTagView = null;

    this.target = null;
  }
}
