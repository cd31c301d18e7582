/*
 * Binds a PK confirm dialog builder to its inflated layout. The constructor fills the builder's
 * four TextView fields. It also gives the close, negative and positive views debounced listeners
 * that all call the same onViewClicked(View), so that method tells them apart by view id. The
 * three clickable views are kept so unbind() can detach their listeners. unbind() clears every
 * field and listener once, and a second call throws.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PkConfirmDialog$Builder_ViewBinding<T extends PkConfirmDialog.Builder> implements Unbinder {
  protected T target;

  private View tvCloseView;

  private View dialogNegativeView;

  private View dialogPositiveView;

  public PkConfirmDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or is not a TextView.
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    View view;
    // tv_close is both stored in a field and made clickable, so it is looked up once and reused
    // for both.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
    // Casts the view already found rather than searching the layout again.
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the target can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.mDialogMessage = finder.findRequiredViewAsType(source, R.id.dialog_message, "field 'mDialogMessage'", TextView.class);
    target.mDialogTips = finder.findRequiredViewAsType(source, R.id.dialog_tips, "field 'mDialogTips'", TextView.class);
    // The negative and positive views get handlers only, with no builder field.
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    dialogNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    dialogPositiveView = view;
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
    // A null target means unbind() already ran; a repeat call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mTvClose = null;
    target.mDialogMessage = null;
    target.mDialogTips = null;

    // Detaches each listener before dropping the reference, so the views no longer call into the
    // builder.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    dialogNegativeView.setOnClickListener(null);
    dialogNegativeView = null;
    dialogPositiveView.setOnClickListener(null);
    dialogPositiveView = null;

    this.target = null;
  }
}
