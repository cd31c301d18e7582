/*
 * Finds the three views of the choose-location layout by id and assigns them to the Builder's
 * fields. No click listeners are attached here, because the Builder sets its own in initView.
 * unbind nulls the fields and throws if called a second time.
 */
package com.torrano.nanyou.widget.dialog;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ChooseAddressDialog$Builder_ViewBinding<T extends ChooseAddressDialog.Builder> implements Unbinder {
  protected T target;

  public ChooseAddressDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvCurrentUrl = finder.findRequiredViewAsType(source, R.id.current_url, "field 'mTvCurrentUrl'", TextView.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    target.mDialogRg = finder.findRequiredViewAsType(source, R.id.dialog_rg, "field 'mDialogRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCurrentUrl = null;
    target.mBtnComplete = null;
    target.mDialogRg = null;

    this.target = null;
  }
}
