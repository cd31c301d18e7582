/*
 * Binds the bottom table view and the layout_rl container of a MainActivity layout to its fields.
 * No clicks are wired, so unbind only nulls the two fields and then target, after which a second
 * call throws.
 */
package com.torrano.nanyou.ui.main.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.BottomTableView;

public class MainActivityBottomBinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityBottomBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBottomTable = finder.findRequiredViewAsType(source, R.id.bottom_table, "field 'mBottomTable'", BottomTableView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.layout_rl, "field 'mRlLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomTable = null;
    target.mRlLayout = null;

    this.target = null;
  }
}
