/*
 * Fills the view fields of a PendantDialog.Builder from an inflated layout and wires two click
 * targets: the set text to onViewClicked and the close icon to onCloseClicked. unbind nulls the
 * fields, removes both listeners, and throws if it is called a second time.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.PhotoWithPendantView;

public class PendantDialog$Builder_ViewBinding<T extends PendantDialog.Builder> implements Unbinder {
  protected T target;

  /**
   * Both listener views are kept only so that unbind can detach their listeners.
   */
  private View tvSetView;

  private View ivCloseView;

  public PendantDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", PhotoWithPendantView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'onViewClicked'");
    target.mTvSet = finder.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
    tvSetView = view;
    // Taps pass through the debouncing wrapper before reaching the Builder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The close icon gets a handler but no field, so its description names only the method.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mPhoto = null;
    target.mTvPrice = null;
    target.mTvSet = null;
    target.mTvTime = null;

    // Detaching the listeners drops the anonymous classes' hold on target, so these views stop
    // keeping the Builder reachable.
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
